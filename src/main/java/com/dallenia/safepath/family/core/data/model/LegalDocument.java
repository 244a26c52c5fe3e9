package com.dallenia.safepath.family.core.data.model;

/**
 * The terms and privacy policy that the user accepts, with their HTML description.
 */
public class LegalDocument {
    public String description;
    public String termsConditionsUrl;
    public String privacyPolicyUrl;
    public boolean acceptanceRequired;

    public String getDescription() {
        return description;
    }

    public String getTermsConditionsUrl() {
        return termsConditionsUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public boolean isAcceptanceRequired() {
        return acceptanceRequired;
    }
}
