package app.network.callback

import app.json.JsonUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.reflect.Type

/**
 * Receives a server answer holding a list, `{code, msg, data: [...]}`, and hands the items over
 * as the type T the subclass declares when code is 0. Other answers and failed requests are
 * dropped (no caller handles them).
 */
abstract class ListObserver<T> : Observer<String> {

    abstract fun onListSuccess(result: MutableList<T>, msg: String)

    /** List<T>, T read from the generic superclass of the subclass. */
    private val listType: Type =
        TypeToken.getParameterized(MutableList::class.java, BeanObserver.beanTypeOf(javaClass, ListObserver::class.java)).type

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: String) {
        val answer = JsonUtils.fromJson(t, JsonObject::class.java) ?: return
        val code = answer.get("code")?.asInt ?: return
        BeanObserver.checkLoginExpired(code)
        if (code != 0) return
        val msg = answer.get("msg")?.takeIf { !it.isJsonNull }?.asString ?: ""
        val data = answer.get("data")
        val list: MutableList<T> =
            if (data == null || !data.isJsonArray) ArrayList() else JsonUtils.jsonParser.fromJson(data, listType)
        onListSuccess(list, msg)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {}
}
