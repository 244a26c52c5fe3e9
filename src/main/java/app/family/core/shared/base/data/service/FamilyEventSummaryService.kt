package app.family.core.shared.base.data.service

import app.data.cache.FamilyEventRepository
import com.dallenia.safepath.family.core.data.model.FamilyEventKey
import com.dallenia.safepath.family.core.data.model.FamilyEventSummary
import com.dallenia.safepath.family.core.data.model.notification.NotificationType
import io.reactivex.Flowable
import java.util.Date

/** The per-day summary of a member's family events (api/familyevent/summary), read through the summary repository. */
class FamilyEventSummaryService(private val summaryRepository: FamilyEventRepository) {

    fun getEvents(udid: String, types: List<NotificationType>, after: Date?, before: Date?, size: Int?): Flowable<List<FamilyEventSummary>> =
        summaryRepository.get(FamilyEventKey(udid, types, after, before, size))
}
