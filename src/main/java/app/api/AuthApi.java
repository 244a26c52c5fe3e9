package app.api;

import l.d.s_2;

import t.b0;
import t.j0.r_2;

public interface AuthApi {
    @t.j0.n_2("api/auth/login")
    s_2<b0<Void>> login(@t.j0.a Object body);

    @t.j0.f_2("api/auth/logout")
    s_2<b0<Void>> logout(@t.j0.i_2("Authorization") String authorization);

    @t.j0.e_2
    @t.j0.n_2("api/auth/changePassword")
    s_2<b0<Void>> changePassword(
            @t.j0.c("oldPassword") String oldPass,
            @t.j0.c("newPassword") String password);

    @t.j0.e_2
    @t.j0.n_2("api/auth/forgotPassword")
    s_2<b0<Void>> forgotPassword(@t.j0.c("username") String username);

    @t.j0.e_2
    @t.j0.n_2("api/auth/forgotPassword/{resetToken}/changePassword")
    s_2<b0<Void>> resetPassword(
            @r_2("resetToken") String code,
            @t.j0.c("newPassword") String password);

    @t.j0.e_2
    @t.j0.n_2("api/auth/checkPassword")
    s_2<b0<Void>> checkPassword(@t.j0.c("password") String password);

    @t.j0.e_2
    @t.j0.n_2("api/auth/renewAccessToken")
    s_2<b0<Void>> renewAccessToken(@t.j0.c("refreshToken") String refreshToken);
}
