package app.api

import com.dallenia.safepath.family.core.data.model.PricePlan
import io.reactivex.Single
import t.b0
import t.j0.f_2

interface PricePlanApi {
    @f_2("api/priceplan")
    fun get(): Single<b0<List<PricePlan>>>
}
