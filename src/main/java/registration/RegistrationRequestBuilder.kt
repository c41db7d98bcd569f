/*
 * Collects registration parameter values and turns them into a quick-registration server request.
 * addParam checks each value against its parameter type, ignores nulls and replaces an earlier
 * value for the same parameter, then returns the builder so calls can be chained. build converts
 * every stored entry to a part of the request.
 */
package registration

import android.graphics.Bitmap
import app.network.toFlagString
import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.server.ServerRequest
import java.io.File
import ru.mibetec.base.model.network.Consts

/**
 * Подготовка запроса быстрой регистрации.
 *
 *
 * Содержит [параметры регистрации][RegistrationParamSpec] и их значения, которые будут переданы на сервер.
 * Тип значения проверяется по [типу][ParamType] параметра.
 *
 *
 * Параметры со значением null в [params] не добавляются.
 *
 */
class RegistrationRequestBuilder() {
    fun getParam(param: RegistrationParamSpec): Any? = params[param]

    /**
     * Keyed by parameter spec, so iteration order in build does not follow insertion order.
     * Entries written here directly skip addParam's type checks, which the casts in build depend
     * on.
     */
    val params: HashMap<RegistrationParamSpec, Any> = HashMap()

    fun build(): ServerRequest {
        val request = ServerRequest(Consts.Methods.QUICK_REGISTRATION)
        for ((key, value) in params) {
            when (key.paramType) {
                // Text values are sent with surrounding whitespace trimmed.
                ParamType.TEXT -> request.addParam(key.paramName, value.toString().trim())
                ParamType.IMAGE -> request.addFile(ServerRequest.BitmapPart(key.paramName, value as Bitmap))
                ParamType.BOOLEAN -> request.addParam(key.paramName, (value as Boolean).toFlagString())
                ParamType.FILE -> {
                    val file = value as File
                    // The extension must end with "pdf" in any letter case, so "scan.PDF" is
                    // accepted and "scan.jpg" makes build throw.
                    if (!file.extension.endsWith("pdf", true)) throw RuntimeException("Unknown extension: ${file.extension}")
                    request.addFile(ServerRequest.FilePart(key.paramName, file, "application/pdf"))
                }
                else -> {}
            }
        }
        return request
    }

    fun addParam(param: RegistrationParamSpec, o: Any?): RegistrationRequestBuilder {
        if (o == null) return this
        // Type checks run before storing, so a mismatched value throws and leaves params
        // unchanged.
        if (param.paramType == ParamType.IMAGE && o !is Bitmap) throw RuntimeException("Image param should be of type Bitmap!")
        if (param.paramType == ParamType.TEXT && o !is String) throw RuntimeException("Param: ${param.paramName} should be of type String!")
        if (param.paramType == ParamType.BOOLEAN && o !is Boolean) throw RuntimeException("Param: ${param.paramName} should be of type Boolean!")
        if (param.paramType == ParamType.FILE && o !is File) throw RuntimeException("Param: ${param.paramName} should be of type File!")
        params[param] = o
        return this
    }
}
