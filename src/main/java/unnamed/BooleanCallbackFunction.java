/*
 * Adapts a Kotlin one-argument function: invoke unboxes the Boolean, passes it to the wrapped
 * callback and returns Unit. Kinds 0 and 1 behave the same, and any other kind throws.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanCallbackFunction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final int kind;

    public final Object callback;

    @Override
    public final Unit invoke(Boolean value) {
        switch (kind) {
            case 0: {
                // Unboxing throws a NullPointerException when value is null, before the callback
                // runs.
                boolean booleanValue = value;
                ((Function1) callback).invoke(booleanValue);
                return Unit.INSTANCE;
            }
            case 1: {
                boolean booleanValue = value;
                ((Function1) callback).invoke(booleanValue);
                return Unit.INSTANCE;
            }
            default:
                throw null;
        }
    }

    public BooleanCallbackFunction(int kind, Object callback) {
        // super(1) gives the Lambda an arity of one, matching Function1.
        super(1);
        this.kind = kind;
        this.callback = callback;
    }
}
