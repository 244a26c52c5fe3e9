/*
 * Lists five provisioning kinds as enum constants, the last named Unknown.
 */
package com.dallenia.safepath.family.core.data.model;

public enum ProvisionType {
    InviteProvision,
    OtpProvision,
    UsernamePasswordProvision,
    SharedSecretProvision,
    Unknown
}
