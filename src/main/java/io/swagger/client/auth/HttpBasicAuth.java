/*
 * Builds an HTTP Basic Authorization header from a username and password kept in public fields;
 * applyToParams reads them afresh on each call, so values set beforehand through the fields or
 * setters are the ones used.
 */
package io.swagger.client.auth;

import io.swagger.client.Pair;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import okio.ByteString;

public class HttpBasicAuth implements Authentication {
  public String username;
  public String password;

  public String getPassword() {
    return this.password;
  }

  public String getUsername() {
    return this.username;
  }

  @Override
  public void applyToParams(List<Pair> list, Map<String, String> map) {
    // Both null writes nothing and leaves any existing Authorization entry alone; if only one is
    // null it counts as empty, so a null username with password "pw" yields the credentials ":pw".
    if (this.username == null && this.password == null) {
      return;
    }
    String username = this.username;
    if (username == null) {
      username = "";
    }
    String password = this.password;
    if (password == null) {
      password = "";
    }
    // Header value is "Basic " + base64 of "username:password" encoded as ISO-8859-1
    Charset charset = StandardCharsets.ISO_8859_1;
    String credentials = username + ":" + password;
    // String.getBytes replaces any character ISO-8859-1 cannot hold with the charset's replacement
    // byte rather than failing.
    byte[] bytes = credentials.getBytes(charset);
    String encoded = ByteString.of(bytes).base64();
    StringBuilder sb = new StringBuilder();
    sb.append("Basic ");
    sb.append(encoded);
    // Only the header map is written, and an earlier Authorization value in it is overwritten; the
    // parameter list passed in is left as it is.
    map.put("Authorization", sb.toString());
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
