/*
 * Gives ARouter its JSON serialization, registered under /poros_girl/json, by passing each call to
 * GsonUtils. json2Object and parseObject parse text into the given class or type, and object2Json
 * writes an object out.
 */
package app.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.blankj.utilcode.util.GsonUtils
import java.lang.reflect.Type

@Route(path = "/poros_girl/json")
class JsonSerializationService : SerializationService {

    override fun <T : Any?> json2Object(text: String, clazz: Class<T>): T {
        return GsonUtils.fromJson(text, clazz)
    }

    override fun object2Json(instance: Any): String {
        return GsonUtils.toJson(instance)
    }

    override fun <T : Any?> parseObject(input: String, clazz: Type): T {
        return GsonUtils.fromJson(input, clazz)
    }

    /**
     * Gson needs no setup, so init does nothing.
     */
    override fun init(context: Context) {
    }
}
