package app.core;

import e.a.b0;
import e.a.h1;
import e.a.n0;

import kotlinx.coroutines.CoroutineExceptionHandler;

import l.a.g1.f1;

public final class UploadScope implements b0 {
    public final o.l.f_2 context;

    public UploadScope(CoroutineExceptionHandler coroutineExceptionHandler) {
        this.context = f1.a((h1) null, 1).plus(n0.b_3).plus(coroutineExceptionHandler);
    }

    @Override
    public o.l.f_2 e() {
        return this.context;
    }
}
