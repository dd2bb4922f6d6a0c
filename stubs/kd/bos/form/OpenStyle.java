package kd.bos.form;

/**
 * Stand-in for the host platform's way a page is opened.
 */
public class OpenStyle {
}
