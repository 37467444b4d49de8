package io.swagger.client.rms.model;

/**
 * The GCM part of a push notification; the client sends and reads none of its fields.
 */
public class GCMMessage {
}
