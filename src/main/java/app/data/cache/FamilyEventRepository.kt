/*
 * Reads family event summaries from the remote API for one key, the only supported operation;
 * every other Repository method throws UnsupportedOperationException when called rather than
 * returning a failed stream. get passes the API result through ListResponseMapper, so a failed or
 * bodiless response becomes an error. It then passes through ThrowableToErrorMapper, which turns
 * every error, network failures and the first mapper's errors alike, into a RepositoryException
 * before the single list is exposed as a Flowable.
 */
package app.data.cache

import app.api.FamilyEventApi
import com.dallenia.safepath.family.core.data.model.FamilyEventKey
import com.dallenia.safepath.family.core.data.model.FamilyEventSummary
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class FamilyEventRepository(private val remoteDataSource: FamilyEventApi) : Repository<Any, List<FamilyEventSummary>> {
    override fun update(t: List<FamilyEventSummary>?): Maybe<List<FamilyEventSummary>> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun delete(t: List<FamilyEventSummary>?): Completable {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun save(t: List<FamilyEventSummary>?): Maybe<List<FamilyEventSummary>> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun get(t: Any?): Flowable<List<FamilyEventSummary>> {
        // An argument that is not a FamilyEventKey, null included, throws here at call time
        // instead of producing an error in the stream.
        val familyEventKey = t as FamilyEventKey
        return remoteDataSource.getFamilyEventSummary(familyEventKey.udid, familyEventKey.types)
                .flatMap(ListResponseMapper.instance as Function<Any, SingleSource<List<FamilyEventSummary>>>)
                .onErrorResumeNext(ThrowableToErrorMapper.instance as Function<Throwable, SingleSource<List<FamilyEventSummary>>>)
                .toFlowable()
    }

    override fun getAll(): Flowable<List<List<FamilyEventSummary>>> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun clear(): Completable {
        throw UnsupportedOperationException("Not implemented")
    }
}
