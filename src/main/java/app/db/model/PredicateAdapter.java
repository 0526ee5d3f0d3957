package app.db.model;

import java.util.function.Predicate;

import R5.TextUpdater;

/**
 * Adapts a one-argument function returning Boolean to a Java Predicate; a null result would fail
 * on unboxing.
 */
public final class PredicateAdapter implements Predicate {
    public final A6.c_2 predicate;

    public PredicateAdapter(TextUpdater textUpdater) {
        this.predicate = textUpdater;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Boolean) this.predicate.invoke(obj)).booleanValue();
    }
}
