/*
 * Maps the store names in billing JSON to enum constants through its own Gson adapter. write emits
 * the constant's value string, and read looks the string up with fromValue.
 */
package io.swagger.client.billing.model;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * The store a payment goes through. Gson reads and writes it by its value string.
 */
@JsonAdapter(BillingPaymentMethodType.Adapter.class)
public enum BillingPaymentMethodType {

  GOOGLE_PLAY("GOOGLE_PLAY"),

  STRIPE("STRIPE");

  public static class Adapter extends TypeAdapter<BillingPaymentMethodType> {
    @Override
    public void write(final JsonWriter jsonWriter, final BillingPaymentMethodType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public BillingPaymentMethodType read(final JsonReader jsonReader) throws IOException {
      // An unknown name is read as null instead of throwing, so one unexpected store type does not
      // break parsing of the whole answer.
      return BillingPaymentMethodType.fromValue(jsonReader.nextString());
    }
  }

  public String value;

  BillingPaymentMethodType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /**
   * Returns null when no constant has the given value.
   */
  public static BillingPaymentMethodType fromValue(String text) {
    for (BillingPaymentMethodType b : BillingPaymentMethodType.values()) {
      if (b.value.equals(text)) {
        return b;
      }
    }
    return null;
  }
}
