package app.data.cache

import app.api.FamilyEventApi
import com.dallenia.safepath.family.core.data.model.FamilyEventKey
import com.dallenia.safepath.family.core.data.model.FamilyEventSummary
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

class FamilyEventRepository(private val remoteDataSource: FamilyEventApi) : Repository<List<FamilyEventSummary>> {
    override fun update(t: List<FamilyEventSummary>?): Maybe<*> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun delete(t: List<FamilyEventSummary>?): Completable {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun insert(t: List<FamilyEventSummary>?): Maybe<*> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun get(t: List<FamilyEventSummary>?): Flowable<List<FamilyEventSummary>> {
        val familyEventKey = t as FamilyEventKey
        return remoteDataSource.getFamilyEventSummary(familyEventKey.udid, familyEventKey.types)
                .a(ListResponseMapper.instance)
                .f(ThrowableToErrorMapper.instance)
                .toFlowable()
    }

    override fun getAll(): Flowable<List<List<FamilyEventSummary>>> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun clear(): Completable {
        throw UnsupportedOperationException("Not implemented")
    }
}
