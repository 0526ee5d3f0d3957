/*
 * Lets a TextUpdater, held as a Kotlin Function1, be passed wherever a
 * java.util.function.Predicate is needed.
 */
package app.db.model;

import java.util.function.Predicate;

import app.ralrozo.pattern.TextUpdater;

public final class PredicateAdapter implements Predicate {
    public final kotlin.jvm.functions.Function1 predicate;

    public PredicateAdapter(TextUpdater textUpdater) {
        this.predicate = textUpdater;
    }

    @Override
    public final boolean test(Object obj) {
        // The function must return a Boolean; any other result fails the cast, and a null result
        // fails the unboxing.
        return ((Boolean) this.predicate.invoke(obj)).booleanValue();
    }
}
