/*
 * Wraps the adapter Moshi would otherwise use for any type whose raw class carries @JsonClass, so
 * that a failed read is reported in detail before the error goes up. create asks Moshi for the
 * next adapter after this factory, and the wrapper passes reads and writes straight to it. When a
 * read throws, the wrapper calls handleJsonParseException with the reader still at the failing
 * position. That handler may consume the current scalar value and builds a multi-line report,
 * which it logs. Unless the exception type was unrecognised, it also records the report and shows
 * a reminder. It then always throws a new JsonDataException that wraps the original.
 */
package com.callaria.superclass.network.moshi

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.utils.DebugCrashManger
import com.callaria.superclass.base.utils.DebugCrashReminder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.rawType
import java.lang.reflect.Type

class DebugMoshiFactory : JsonAdapter.Factory {
    companion object {
        private const val TAG = "DebugMoshiFactory"
    }

    /**
     * 从异常信息中获取期望的类型
     */
    private fun getExpectedTypeFromException(exception: JsonDataException): String {
        // Works only on the message text; a missing message becomes empty and falls through to the
        // unknown-type result.
        val message = exception.message ?: ""
        return when {
            // Checked before the plain "Expected" case, because such messages also contain
            // "Expected". For "Expected one of [A, B] but was C at path $.x" it yields "Expected
            // one of [A, B]". EnumJsonAdapter's fallback message has no " but was" in it, so that
            // message gives the generic enum text.
            message.contains("Expected one of") -> {
                val start = message.indexOf("Expected one of")
                val end = message.indexOf(" but was")
                if (start != -1 && end != -1) {
                    message.substring(start, end)
                } else {
                    "枚举值"
                }
            }
            // For example, "Expected a string but was NUMBER at path $.name" yields "Expected a
            // string".
            message.contains("Expected") -> {
                val start = message.indexOf("Expected")
                val end = message.indexOf(" but was")
                if (start != -1 && end != -1) {
                    message.substring(start, end)
                } else {
                    "特定类型"
                }
            }
            else -> "未知类型"
        }
    }

    /**
     * 处理JSON解析异常，提供详细的错误信息和解决建议
     */
    private fun handleJsonParseException(exception: Exception, reader: JsonReader, targetType: Type) {
        val path = reader.path
        val token = reader.peek()
        
        // 尝试获取当前token的值用于调试
        val currentValue = try {
            // Scalars are consumed here to show their value, and objects or arrays are only
            // described. Moving the reader past the value does no harm, because this handler
            // always ends by throwing.
            when (token) {
                JsonReader.Token.STRING -> reader.nextString()
                JsonReader.Token.NUMBER -> reader.nextDouble()
                JsonReader.Token.BOOLEAN -> reader.nextBoolean()
                JsonReader.Token.NULL -> reader.nextNull<Any>()
                JsonReader.Token.BEGIN_OBJECT -> "对象类型 {}"
                JsonReader.Token.BEGIN_ARRAY -> "数组类型 []"
                else -> "Unknown token: $token"
            }
        } catch (e: Exception) {
            "Unable to read value: ${e.message}"
        }
        
        val detailedMessage = buildString {
            appendLine("=== JSON解析异常详情 ===")
            appendLine("目标类型: ${targetType.rawType}")
            appendLine("当前路径: $path")
            appendLine("当前Token: $token")
            appendLine("当前值: $currentValue")
            appendLine("异常类型: ${exception.javaClass.simpleName}")
            appendLine("异常信息: ${exception.message}")
            
            // 根据异常类型提供具体建议
            when (exception) {
                is JsonDataException -> {
                    appendLine("字段类型不匹配")
                    appendLine("期望类型: ${getExpectedTypeFromException(exception)}")
                    
                    // 仅在当前为对象或数组时给出结构不匹配的提示
                    if (token == JsonReader.Token.BEGIN_OBJECT || token == JsonReader.Token.BEGIN_ARRAY) {
                        appendLine()
                        appendLine("【提示】\n")
                        if (exception.message?.contains("Expected BEGIN_ARRAY") == true &&
                            token == JsonReader.Token.BEGIN_OBJECT
                        ) {
                            appendLine("- 后端返回了对象 {}，但代码期望数组 []")
                            appendLine("- 请检查接口文档或与后端确认数据结构")
                        } else if (exception.message?.contains("Expected BEGIN_OBJECT") == true &&
                            token == JsonReader.Token.BEGIN_ARRAY
                        ) {
                            appendLine("- 后端返回了数组 []，但代码期望对象 {}")
                            appendLine("- 请检查数据模型定义是否正确")
                        } else {
                            appendLine("- 实际类型与期望类型不匹配")
                            appendLine("- 请检查数据模型字段类型定义")
                        }
                    }
                }
                is IllegalArgumentException -> {
                    appendLine("参数异常，可能是字段值格式错误")
                }
                else -> {
                    appendLine("未知异常类型")
                }
            }
            
            appendLine()
            appendLine("【调试建议】")
            appendLine("1. 根据路径 $path 定位到数据模型中的具体字段")
            appendLine("2. 检查该字段在 $targetType 中的类型定义")
        }
        
        // 输出详细日志
        MyLogger.e(TAG, detailedMessage)
        
        // The marker text is appended only by the else branch. So exceptions other than
        // JsonDataException and IllegalArgumentException are logged but not added to the crash
        // list, unless some other line of the report happens to contain the same text.
        if (!detailedMessage.contains("未知异常类型")){
            DebugCrashManger.updateCrashDetailList(IAppContext.application,detailedMessage)

            // 提醒开发者有新的崩溃信息
            DebugCrashReminder.remindCrash("您有未确认JSON解析异常需要查看")
        }
        
        // 抛出包含详细信息的异常，不吞异常
        throw JsonDataException(detailedMessage, exception)
    }


    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        if (!rawType.isAnnotationPresent(JsonClass::class.java)) {
            return null
        }
        
        // nextAdapter skips this factory, so the delegate is not this wrapper again and lookup
        // does not recurse.
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)
        
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                // Callers receive the handler's JsonDataException, which carries the detailed
                // report as its message and the original exception as its cause.
                return try {
                    delegate.fromJson(reader)
                } catch (e: Exception) {
                    // 增强的异常处理：提供更详细的错误信息和建议
                    handleJsonParseException(e, reader, type)
                    throw e // 重新抛出异常，不吞异常
                }
            }

            // Serialization is not wrapped, so write errors reach the caller without a report.
            override fun toJson(writer: JsonWriter, value: Any?) {
                delegate.toJson(writer, value)
            }
        }
    }
}
