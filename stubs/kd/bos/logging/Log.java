package kd.bos.logging;

/**
 * Stand-in for the host platform's log: the module's calls only. Made by LogFactory.
 */
public interface Log {

    /** "{}" in the message is replaced by the arguments in order. */
    void info(String msg, Object... args);

    void warn(String msg);

    void error(String msg);

    void error(String msg, Throwable t);
}
