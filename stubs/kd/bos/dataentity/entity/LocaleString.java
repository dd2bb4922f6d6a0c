package kd.bos.dataentity.entity;

import java.util.Objects;

/**
 * Stand-in for the host platform's plain ILocaleString: one text, the current language's.
 */
public class LocaleString implements ILocaleString {

    private final String localeValue;

    public LocaleString(String localeValue) {
        this.localeValue = localeValue;
    }

    @Override
    public String getLocaleValue() {
        return localeValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocaleString && Objects.equals(localeValue, ((LocaleString) o).localeValue);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(localeValue);
    }

    @Override
    public String toString() {
        return localeValue;
    }
}
