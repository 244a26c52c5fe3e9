package app.data.repository;

import l.d.b;

public interface LocaleSyncSource {
    b sync();
}
