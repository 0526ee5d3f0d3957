/*
 * Captures the full generic type List of Pattern subtypes as a Gson TypeToken.
 */
package app.db.model;

import java.util.List;

public final class ListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends Pattern>> {
}
