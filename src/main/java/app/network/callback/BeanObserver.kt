package app.network.callback

import app.PorosAppViewModel
import app.json.JsonUtils
import com.google.gson.JsonObject
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.entity.BaseBean
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Receives a server answer (a JSON object `{code, msg, ...}`) and hands it over as the bean type T
 * the subclass declares: code 0 goes to [onBeanSuccess], any other code, an answer that is not
 * JSON and a failed request go to [onBeanFailure].
 */
abstract class BeanObserver<T : BaseBean> : Observer<String> {

    abstract fun onBeanSuccess(bean: T)

    abstract fun onBeanFailure(bean: T)

    /** T, read from the generic superclass of the subclass. */
    private val beanType: Type = beanTypeOf(javaClass, BeanObserver::class.java)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: String) {
        val bean: T? = JsonUtils.fromJson(t, beanType)
        if (bean == null) {
            onBeanFailure(failureBean(CODE_BAD_ANSWER, "服务器返回的数据无法解析"))
            return
        }
        checkLoginExpired(bean.code)
        if (bean.code == 0) onBeanSuccess(bean) else onBeanFailure(bean)
    }

    override fun onError(e: Throwable) {
        onBeanFailure(failureBean(CODE_NETWORK_ERROR, "网络错误：" + (e.message ?: e.javaClass.simpleName)))
    }

    override fun onComplete() {}

    private fun failureBean(code: Int, msg: String): T {
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("msg", msg)
        return JsonUtils.jsonParser.fromJson(json, beanType)
    }

    companion object {
        /** The code the server answers with when the token sent is unknown or no longer valid. */
        const val CODE_TOKEN_INVALID = 401

        /** Codes of the beans made here when no usable answer came. */
        const val CODE_NETWORK_ERROR = -1
        const val CODE_BAD_ANSWER = -2

        /** Posts the app's login-expired event when the server rejected the token. */
        @JvmStatic
        fun checkLoginExpired(code: Int) {
            if (code == CODE_TOKEN_INVALID) {
                PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java)
                    .loginExpired.postValue(true)
            }
        }

        /** The type argument the subclass [cls] gives to [base] (walking up through subclasses). */
        @JvmStatic
        fun beanTypeOf(cls: Class<*>, base: Class<*>): Type {
            var c: Class<*> = cls
            while (c.superclass != base) c = c.superclass
            return (c.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        }
    }
}
