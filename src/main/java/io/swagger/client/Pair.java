/*
 * Holds one name and value pair; both start as empty strings, but the constructor sets them to
 * whatever it is given, null included.
 */
package io.swagger.client;

/**
 * One query parameter: a name and its value.
 */
public class Pair {

    public String name = "";
    public String value = "";

    public Pair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
