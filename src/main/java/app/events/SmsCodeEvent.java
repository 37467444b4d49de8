/*
 * Bus message holding the digit list by reference, exactly as it was posted.
 */
package app.events;

import java.util.List;

/**
 * Posted with the digits of a confirmation code read from an incoming SMS.
 */
public class SmsCodeEvent {
    public final List<String> digits;

    public SmsCodeEvent(List<String> digits) {
        this.digits = digits;
    }
}
