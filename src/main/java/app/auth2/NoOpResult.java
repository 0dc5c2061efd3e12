package app.auth2;

public final class NoOpResult extends BaseViewModel {

    /**
     * Shared singleton that ResultCallback resumes with when sign-in yields no token.
     */
    public static final NoOpResult instance = new NoOpResult();
}
