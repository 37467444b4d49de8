/*
 * Holds the alert, badge and sound fields of a push message as a Gson-mapped model, built through
 * chained fluent setters or plain setters. equals, hashCode and toString all read the same three
 * fields, so two instances compare equal and hash alike exactly when all three match, nulls
 * included.
 */
package io.swagger.client.rms.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class APNMessage {

  @SerializedName("alert")
  public Message alert = null;

  @SerializedName("badge")
  public Integer badge = null;

  @SerializedName("sound")
  public String sound = "melody";


  /**
   * Assigns and returns this instance so calls can chain, e.g. new
   * APNMessage().badge(1).sound(null) leaves alert null, badge 1 and sound null.
   */
  public APNMessage alert(Message alert) {
    
    this.alert = alert;
    return this;
  }

   /**
   * Get alert
   * @return alert
  **/
  @ApiModelProperty(value = "")
  public Message getAlert() {
    return alert;
  }

  public void setAlert(Message alert) {
    this.alert = alert;
  }


  public APNMessage badge(Integer badge) {
    
    this.badge = badge;
    return this;
  }

   /**
   * Badge property in APN Message.
   * @return badge
  **/
  @ApiModelProperty(value = "Badge property in APN Message.")
  public Integer getBadge() {
    return badge;
  }

  public void setBadge(Integer badge) {
    this.badge = badge;
  }


  public APNMessage sound(String sound) {
    
    this.sound = sound;
    return this;
  }

   /**
   * Sound property in APN Message.
   * @return sound
  **/
  @ApiModelProperty(value = "Sound property in APN Message.")
  public String getSound() {
    return sound;
  }

  public void setSound(String sound) {
    this.sound = sound;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact classes rather than using instanceof, so a subclass instance is never equal
    // to an APNMessage even with identical fields.
    if (o == null || APNMessage.class != o.getClass()) {
      return false;
    }
    APNMessage apNMessage = (APNMessage) o;
    return Objects.equals(this.alert, apNMessage.alert) &&
        Objects.equals(this.badge, apNMessage.badge) &&
        Objects.equals(this.sound, apNMessage.sound);
  }


  @Override
  public String toString() {
    
    return ("class APNMessage {\n" + 
            "    alert: " + toIndentedString(alert) + "\n" + 
            "    badge: " + toIndentedString(badge) + "\n" + 
            "    sound: " + toIndentedString(sound) + "\n" + 
            "}");
  }



  @Override
  public int hashCode() {
    return Objects.hash(alert, badge, sound);
  }


  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Pushes every line after the first four spaces further in, so a nested multi-line value such
    // as the alert's own toString lines up under its field label; a null becomes the text null
    // instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }

}
