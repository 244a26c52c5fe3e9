package com.dallenia.safepath.family.core.viewmodel.provision.login;

import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;
import com.dallenia.safepath.family.core.data.model.Provision;

import app.family.repository.DeviceRepository;
import app.family.repository.LinkedAccountRepository;
import app.safezone.provision.upload.AvatarUploader;
import app.util.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/** The login step's model: the provisioning uploader with the linked-account service it signs in through. */
public class ProvisionLoginViewModel extends AvatarUploader {
    public final ProvisionService provisionService;

    public ProvisionLoginViewModel(LinkedAccountRepository linkedAccountRepository,
            DeviceRepository deviceRepository,
            SchedulerProvider schedulerProvider) {
        super(linkedAccountRepository, deviceRepository, schedulerProvider);
        this.provisionService = new ProvisionService(linkedAccountRepository);
    }

    /** The linked-account calls of the username/password steps. */
    public static class ProvisionService {
        public final LinkedAccountRepository repository;

        public ProvisionService(LinkedAccountRepository repository) {
            this.repository = repository;
        }

        /** Signs in to the manufacturer's account; gives the linked account id. */
        public Single<String> provision(Provision provision) {
            return repository.linkAccount(provision);
        }

        public Flowable<LinkedAccountDetails> getLinkedAccountDetails(String linkedAccountId) {
            return repository.getLinkedAccountDetails(linkedAccountId);
        }

        /** Links the chosen device of the linked account (POST api/device/{id}/linked). */
        public Completable selectDevice(String subDeviceId) {
            return repository.resetPassword(subDeviceId);
        }
    }
}
