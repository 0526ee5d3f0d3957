/*
 * Packages a PatternDao, a title and a Pattern as a one-argument function whose argument is a
 * Continuation. Kind 0 calls PatternSuspend.savePattern and any other kind calls removePattern,
 * returning whatever that suspend call returns, including a suspension marker.
 */
package app.db.model;


public final class SwitchFunction implements kotlin.jvm.functions.Function1 {
    public final String title;
    public final PatternDao dao;
    public final Pattern item;
    public final int kind;

    public SwitchFunction(PatternDao patternDao, String title, Pattern pattern, int kind) {
        this.kind = kind;
        this.dao = patternDao;
        this.title = title;
        this.item = pattern;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        switch (this.kind) {
            case 0:
                PatternDao patternDao = this.dao;
                // getClass() serves only to throw a NullPointerException for a null DAO before the
                // suspend call starts.
                patternDao.getClass();
                return PatternSuspend.savePattern(patternDao, this.title, this.item, continuation);
            default:
                PatternDao patternDao2 = this.dao;
                patternDao2.getClass();
                return PatternSuspend.removePattern(patternDao2, this.title, this.item, continuation);
        }
    }
}
