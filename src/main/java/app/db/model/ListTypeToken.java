package app.db.model;

import java.util.List;

/**
 * Type token for deserialising a list of Pattern, needed because generic types are erased at
 * runtime.
 */
public final class ListTypeToken extends M5.a_2<List<? extends Pattern>> {
}
