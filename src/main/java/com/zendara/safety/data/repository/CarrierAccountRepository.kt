/*
 * Declares the RxJava contract for carrier account work: Completable for actions that only succeed
 * or fail, and Single for lookups returning members, status or a UserAccount.
 */
package com.zendara.safety.data.repository

import com.evdaro.safeandfound.data.model.SprintAccountMember
import com.evdaro.safeandfound.data.model.SprintStatus

import app.model.UserAccount

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Repository for sprint account related calls and information
 */
interface CarrierAccountRepository {

    fun checkEligibility(mdn: String): Completable

    fun updateUsername(otpPassword: String, mdn: String): Completable
    fun fetchMembers(): Single<List<SprintAccountMember>>

    fun upgradeAccount(): Completable
    fun removeDevice(udid: String): Completable

    /**
     * Looks an account up by device udid, while fetchAccountInfo looks it up by mdn; both take a
     * locale.
     */
    fun fetchAccountDetails(udid: String, locale: String): Single<UserAccount>

    fun fetchStatus(mdn: String): Single<SprintStatus>
    fun fetchAccountInfo(mdn: String, locale: String): Single<UserAccount>
}
