package kd.bos.dataentity.entity;

/**
 * Stand-in for the host platform's multilingual text: the module's calls only.
 */
public interface ILocaleString {

    /** The text in the current language. */
    String getLocaleValue();
}
