package kd.bos.context;

/**
 * Stand-in for the host platform's context creator.
 */
public class RequestContextCreator {

    /** A copy of the calling thread's context, for a task of the thread pool; null without one. */
    public static RequestContext createForThreadPool() {
        RequestContext current = RequestContext.get();
        if (current == null) {
            return null;
        }
        RequestContext copy = new RequestContext();
        copy.setUserId(current.getUserId());
        return copy;
    }
}
