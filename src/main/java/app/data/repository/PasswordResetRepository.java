package app.data.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;
import com.evdaro.safeandfound.exception.SprintRepositoryException;

import app.di.factory.AppHelper;
import app.sprint.api.SprintOtpApi;

import java.util.Locale;

import l.d.a0.e.a.c;
import l.d.b;
import l.d.d;
import l.d.s_2;
import l.d.z.g_2;

import u.a.a;

public class PasswordResetRepository implements PasswordResetSource {
    public SprintOtpApi api;
    public String language;

    public PasswordResetRepository(SprintOtpApi sprintOtpApi) {
        this.api = sprintOtpApi;
        this.language = Locale.getDefault().getLanguage();
    }

    public d handleOtpResponse(t.b0 response) {
        if (response.a()) {
            return c.a;
        }
        SprintRepositoryException sprintRepositoryException = new SprintRepositoryException(response.a.e, AppHelper.mapHttpErrorToType(response));
        a.d.d(sprintRepositoryException);
        return b.a(sprintRepositoryException);
    }

    public l.d.v toRepositoryError(Throwable error) {
        a.d.b(error);
        RepositoryException repositoryException = new RepositoryException(AppHelper.mapErrorToType(error));
        a.d.d(repositoryException);
        return s_2.a(repositoryException);
    }

    @Override
    public b resetPassword(String username, String code, String newPassword) {
        return this.api.requestOtp(this.language, username, code, newPassword)
                .f(this::toRepositoryError)
                .b((g_2<t.b0<Void>, d>) this::handleOtpResponse);
    }
}
