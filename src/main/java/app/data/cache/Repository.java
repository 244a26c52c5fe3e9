package app.data.cache;

import java.util.List;

import l.d.b;
import l.d.e_2;
import l.d.i_2;

public interface Repository<K, T> {

    i_2<T> save(T obj);

    i_2<T> update(T obj);

    b delete(T obj);

    e_2<T> get(K id);

    e_2<List<T>> getAll();

    b clear();
}
