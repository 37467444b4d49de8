/*
 * Lists the bill states, each paired with its JSON string. It registers a Gson TypeAdapter, so any
 * field of this type is written as that string and read back through fromValue.
 */
package io.swagger.client.billing.model;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

@JsonAdapter(BillingBillStatus.Adapter.class)
public enum BillingBillStatus {
  
  CREATED("CREATED"),
  
  ACTIVE("ACTIVE"),
  
  PENDING("PENDING"),
  
  RENEW_PENDING("RENEW_PENDING"),
  
  EXPIRED("EXPIRED"),
  
  FAILED("FAILED"),
  
  CANCELLED("CANCELLED");
  

    public static class Adapter extends TypeAdapter<BillingBillStatus> {
            @Override
            public void write(final JsonWriter jsonWriter, final BillingBillStatus enumeration) throws IOException {
                jsonWriter.value(enumeration.getValue());
            }
            
            @Override
            public BillingBillStatus read(final JsonReader jsonReader) throws IOException {
                // An incoming status that matches no constant's string, compared case-sensitively,
                // deserializes to null rather than failing.
                return BillingBillStatus.fromValue(String.valueOf(jsonReader.nextString()));
            }
        }
  
  public String value;

  BillingBillStatus(String value) {

    this.value = value;

  }

  public String getValue() {

    return value;

  }

  @Override

  public String toString() {
    return String.valueOf(value);

  }

  /**
   * Linear scan over all seven constants; null text or an unknown string returns null.
   */
  public static BillingBillStatus fromValue(String text) {

    for (BillingBillStatus b : BillingBillStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;

      }

    }

    return null;

  }
}
