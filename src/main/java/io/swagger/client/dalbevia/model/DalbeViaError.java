/*
 * Gson-mapped error body carrying a status, a platform error code and a message. The field
 * initializers give a new instance the values 400, 14001 and "Bad request format." until they are
 * overwritten. Fluent methods return this for chaining, and equals, hashCode and toString all
 * cover the same three fields.
 */
package io.swagger.client.dalbevia.model;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class DalbeViaError {
    /**
     * The class has only the implicit no-arg constructor, which Gson uses to build instances, so a
     * key missing from the JSON keeps this default instead of becoming null.
     */
    @SerializedName("status")
    public Integer status = 400;

    /**
     * Error code in the platform
     **/
    @SerializedName("error")
    public Integer error = 14001;

    /**
     * Error message of the error
     **/
    @SerializedName("message")
    public String message = "Bad request format.";

    public DalbeViaError error(Integer error) {
        this.error = error;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a base instance.
        if (o == null || DalbeViaError.class != o.getClass()) {
            return false;
        }
        DalbeViaError dalbeViaError = (DalbeViaError) o;
        // Compares field by field with null-safe Objects.equals, so two instances are equal when
        // all three fields match, including both being null.
        return Objects.equals(this.status, dalbeViaError.status) &&
                Objects.equals(this.error, dalbeViaError.error) &&
                Objects.equals(this.message, dalbeViaError.message);
    }

    /**
     * Error code in the platform
     * @return error
     **/

    @ApiModelProperty(value = "Error code in Acmefan Platform")
    public Integer getError() {
        return error;
    }

    /**
     * Error message of the error
     * @return message
     **/

    @ApiModelProperty(value = "Error message of the error")
    public String getMessage() {
        return message;
    }

    /**
     * HTTP Status Code
     * @return status
     **/

    @ApiModelProperty(value = "HTTP Status Code")
    public Integer getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal errors hash alike.
        return Objects.hash(status, error, message);
    }

    public DalbeViaError message(String message) {
        this.message = message;
        return this;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public DalbeViaError status(Integer status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        // A default instance prints as "class DalbeViaError {\n    status: 400\n    error: 14001\n
        // message: Bad request format.\n}".
        StringBuilder sb = new StringBuilder("class DalbeViaError {\n").append("    status: ");
        sb.append(toIndentedString(status)).append("\n").append("    error: ");
        sb.append(toIndentedString(error)).append("\n").append("    message: ");
        return sb.append(toIndentedString(message)).append("\n").append("}").toString();
    }
    
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Indents each line after the first by four spaces, so multi-line values stay aligned
        // under their label.
        return o.toString().replace("\n", "\n    " );
    }

}
