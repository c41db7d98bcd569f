package splitinstall;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Request object to load split modules using {@link SplitInstallService#startInstall}.
 * <p>
 * Instances of this class are configured with builder {@link Builder}.
 */
public class SplitInstallRequest
{
    private final List<String> moduleNames;
    private final List<Locale> languages;

    /**
     * Use {@link #builder} to build instances.
     */
    SplitInstallRequest(Builder builder)
    {
        // The lists are copied, so adding to the builder after build() does not change this
        // request.
        moduleNames = new ArrayList<>(builder.moduleNames);
        languages = new ArrayList<>(builder.languages);
    }

    /**
     * Creates a new builder to build instances of this class.
     */
    public static Builder builder()
    {
        return new Builder();
    }

    @Override
    public String toString()
    {
        return String.format("SplitInstallRequest{modulesNames=%s,languages=%s}", moduleNames, languages);
    }

    /**
     * Builder for {@link SplitInstallRequest}s.
     */
    public static class Builder
    {
        private final List<String> moduleNames = new ArrayList<>();
        private final List<Locale> languages = new ArrayList<>();

        /**
         * Use {@link SplitInstallRequest#builder} to get new instances.
         */
        Builder()
        {
        }

        /**
         * Adds a language to the request.
         */
        public Builder addLanguage(Locale locale)
        {
            // There is no null check or de-duplication, so a locale added twice is kept twice.
            languages.add(locale);
            return this;
        }

        /**
         * Adds a module to the request.
         */
        public Builder addModuleName(String localName)
        {
            // Module names are kept in insertion order, duplicates included, with no check for
            // null or empty names.
            moduleNames.add(localName);
            return this;
        }

        /**
         * Creates & returns a new request instance.
         */
        public SplitInstallRequest build()
        {
            return new SplitInstallRequest(this);
        }
    }
}
