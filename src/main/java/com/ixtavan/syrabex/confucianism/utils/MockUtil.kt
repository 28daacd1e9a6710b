/*
 * Turns two fixed JSON strings into typed response objects with Gson. Callers get a
 * ResultDto<CoursePageInfo> for the home course page and a ResultDto<EvaluationRootDto> for an
 * evaluation question list, with no network call involved. Each string is a compile-time constant
 * on the object. Each function pairs one constant with a TypeToken that keeps the generic argument
 * of ResultDto, then parses. Nothing is cached between calls: every call builds a new Gson and
 * parses the text again, so callers receive fresh objects. The two functions do not depend on each
 * other and may be called in any order.
 */
package com.ixtavan.syrabex.confucianism.utils

import com.ixtavan.common_library.base.data.ResultDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationRootDto
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Singleton object with four members: two string constants and two functions that read them. It
 * keeps no mutable state, so repeated or interleaved calls cannot affect one another's results.
 */
object MockUtil {

    /**
     * Home-page payload in the ResultDto envelope: code, msg, time, reqAction, rid and uid at the
     * top, with the page under data. As a const val built only from literals, the concatenation is
     * folded at compile time into one string, and Gson skips the "\n" breaks and indentation as
     * whitespace. It holds ten month levels (13, then 1 to 9); curMonthLevel 13 matches the first
     * entry and both weeks' weekLevel. Two weeks hold two courses each, all with courseId 2000,
     * equal to curCourseId. Across the four courses, isOpen/learnProgress take each pairing once:
     * 1/0, 0/100, 1/100, 0/0.
     */
    const val mockHomeData =
        "{\n" +
                "  \"code\": \"0\",\n" +
                "  \"data\": {\n" +
                "    \"courseStartTime\": \"1702030599\",\n" +
                "    \"beforeClassInfo\": {\n" +
                "      \"groupId\": 1,\n" +
                "      \"isAddTeacher\": true,\n" +
                "      \"isEditUserInfo\": true,\n" +
                "      \"teacherImage\": \"https://cdn.example/images/cover.jpg\"\n" +
                "    },\n" +
                "    \"cTableType\": 1,\n" +
                "    \"curCourseId\": 2000,\n" +
                "    \"curMonthLevel\": 13,\n" +
                "    \"monthLevelList\": [\n" +
                "      {\n" +
                "        \"monthLevel\": 13,\n" +
                "        \"monthName\": \"体验营\",\n" +
                "        \"experiential\": 1,\n" +
                "        \"subject\": \"养成好习惯\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 1,\n" +
                "        \"monthName\": \"第1月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"成语动物园\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 2,\n" +
                "        \"monthName\": \"第2月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"中国寓言故事\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 3,\n" +
                "        \"monthName\": \"第3月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"古诗中的植物\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 4,\n" +
                "        \"monthName\": \"第4月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"山海经里的神话故事\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 5,\n" +
                "        \"monthName\": \"第5月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"传统节日与二十四节气\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 6,\n" +
                "        \"monthName\": \"第6月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"传统节日与二十四节气\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 7,\n" +
                "        \"monthName\": \"第7月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"传统节日与二十四节气\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 8,\n" +
                "        \"monthName\": \"第8月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"传统节日与二十四节气\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"monthLevel\": 9,\n" +
                "        \"monthName\": \"第9月\",\n" +
                "        \"experiential\": 0,\n" +
                "        \"subject\": \"传统节日与二十四节气\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"stone\": 0,\n" +
                "    \"weekListInfo\": [\n" +
                "      {\n" +
                "        \"weekId\": 1,\n" +
                "        \"weekNum\": 1,\n" +
                "        \"weekType\": 3,\n" +
                "        \"weekLevel\": 13,\n" +
                "        \"weekName\": \"李老师周\",\n" +
                "        \"weekSubject\": \"李老师周猪蹄\",\n" +
                "        \"weekImg\": \"\",\n" +
                "        \"weekLock\": 0,\n" +
                "        \"courseStartTime\": \"\",\n" +
                "        \"courseNum\": 3,\n" +
                "        \"courseInfoList\": [\n" +
                "          {\n" +
                "            \"courseId\": 2000,\n" +
                "            \"weekCourseId\": 1,\n" +
                "            \"courseName\": \"认识对称\",\n" +
                "            \"courseCover\": \"https://cdn.example/images/cover.jpg\",\n" +
                "            \"courseCover2\": \"\",\n" +
                "            \"courseOrder\": 1,\n" +
                "            \"courseType\": 7,\n" +
                "            \"courseTypeName\": \"小早课-数学课\",\n" +
                "            \"courseIntro\": \"认识对称图形的基本特征，判断对称图形并能找到对称线\",\n" +
                "            \"courseReportId\": 0,\n" +
                "            \"learnProgress\": 0,\n" +
                "            \"resourceUrl\": \"\",\n" +
                "            \"resourceVersion\": 0,\n" +
                "            \"resourceMd5\": \"\",\n" +
                "            \"resourceH5\": \"\",\n" +
                "            \"isAudition\": 0,\n" +
                "            \"isOpen\": 1,\n" +
                "            \"previousCourseId\": 0,\n" +
                "            \"preCourseId\": 0,\n" +
                "            \"nextCourseId\": 2001,\n" +
                "            \"finishTime\": \"\",\n" +
                "            \"onShelfTime\": \"0001-01-01\",\n" +
                "            \"onShelfNotice\": \"\",\n" +
                "            \"openTime\": 1702284841000\n" +
                "          },\n" +
                "          {\n" +
                "            \"courseId\": 2000,\n" +
                "            \"weekCourseId\": 1,\n" +
                "            \"courseName\": \"认识对称2\",\n" +
                "            \"courseCover\": \"https://cdn.example/images/cover.jpg\",\n" +
                "            \"courseCover2\": \"\",\n" +
                "            \"courseOrder\": 1,\n" +
                "            \"courseType\": 7,\n" +
                "            \"courseTypeName\": \"小早课-数学课\",\n" +
                "            \"courseIntro\": \"认识对称图形的基本特征，判断对称图形并能找到对称线\",\n" +
                "            \"courseReportId\": 0,\n" +
                "            \"learnProgress\": 100,\n" +
                "            \"resourceUrl\": \"\",\n" +
                "            \"resourceVersion\": 0,\n" +
                "            \"resourceMd5\": \"\",\n" +
                "            \"resourceH5\": \"\",\n" +
                "            \"isAudition\": 0,\n" +
                "            \"isOpen\": 0,\n" +
                "            \"previousCourseId\": 0,\n" +
                "            \"preCourseId\": 0,\n" +
                "            \"nextCourseId\": 2001,\n" +
                "            \"finishTime\": \"\",\n" +
                "            \"onShelfTime\": \"0001-01-01\",\n" +
                "            \"onShelfNotice\": \"\",\n" +
                "            \"openTime\": 1702009524155\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"weekId\": 1,\n" +
                "        \"weekNum\": 2,\n" +
                "        \"weekType\": 3,\n" +
                "        \"weekLevel\": 13,\n" +
                "        \"weekName\": \"李老师周2\",\n" +
                "        \"weekSubject\": \"李老师周猪蹄\",\n" +
                "        \"weekImg\": \"\",\n" +
                "        \"weekLock\": 0,\n" +
                "        \"courseStartTime\": \"\",\n" +
                "        \"courseNum\": 3,\n" +
                "        \"courseInfoList\": [\n" +
                "          {\n" +
                "            \"courseId\": 2000,\n" +
                "            \"weekCourseId\": 1,\n" +
                "            \"courseName\": \"认识对称\",\n" +
                "            \"courseCover\": \"https://cdn.example/images/cover.jpg\",\n" +
                "            \"courseCover2\": \"\",\n" +
                "            \"courseOrder\": 1,\n" +
                "            \"courseType\": 7,\n" +
                "            \"courseTypeName\": \"小早课-数学课\",\n" +
                "            \"courseIntro\": \"认识对称图形的基本特征，判断对称图形并能找到对称线\",\n" +
                "            \"courseReportId\": 0,\n" +
                "            \"learnProgress\": 100,\n" +
                "            \"resourceUrl\": \"\",\n" +
                "            \"resourceVersion\": 0,\n" +
                "            \"resourceMd5\": \"\",\n" +
                "            \"resourceH5\": \"\",\n" +
                "            \"isAudition\": 0,\n" +
                "            \"isOpen\": 1,\n" +
                "            \"previousCourseId\": 0,\n" +
                "            \"preCourseId\": 0,\n" +
                "            \"nextCourseId\": 2001,\n" +
                "            \"finishTime\": \"\",\n" +
                "            \"onShelfTime\": \"0001-01-01\",\n" +
                "            \"onShelfNotice\": \"\",\n" +
                "            \"openTime\": 1702119524155\n" +
                "          },\n" +
                "          {\n" +
                "            \"courseId\": 2000,\n" +
                "            \"weekCourseId\": 1,\n" +
                "            \"courseName\": \"认识对称2\",\n" +
                "            \"courseCover\": \"https://cdn.example/images/cover.jpg\",\n" +
                "            \"courseCover2\": \"\",\n" +
                "            \"courseOrder\": 1,\n" +
                "            \"courseType\": 7,\n" +
                "            \"courseTypeName\": \"小早课-数学课\",\n" +
                "            \"courseIntro\": \"认识对称图形的基本特征，判断对称图形并能找到对称线\",\n" +
                "            \"courseReportId\": 0,\n" +
                "            \"learnProgress\": 0,\n" +
                "            \"resourceUrl\": \"\",\n" +
                "            \"resourceVersion\": 0,\n" +
                "            \"resourceMd5\": \"\",\n" +
                "            \"resourceH5\": \"\",\n" +
                "            \"isAudition\": 0,\n" +
                "            \"isOpen\": 0,\n" +
                "            \"previousCourseId\": 0,\n" +
                "            \"preCourseId\": 0,\n" +
                "            \"nextCourseId\": 2001,\n" +
                "            \"finishTime\": \"\",\n" +
                "            \"onShelfTime\": \"0001-01-01\",\n" +
                "            \"onShelfNotice\": \"\",\n" +
                "            \"openTime\": 1702119524155\n" +
                "          }\n" +
                "        ]\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  \"msg\": \"SUCESS\",\n" +
                "  \"time\": 1702014733,\n" +
                "  \"reqAction\": \"\",\n" +
                "  \"rid\": \"\",\n" +
                "  \"uid\": \"\"\n" +
                "}"

    /**
     * Shares its name with the constant above. Kotlin keeps properties and functions in separate
     * namespaces, so the bare mockHomeData in the body reads the string, while mockHomeData()
     * calls this function. If the constant is renamed, the body must be updated to the new name,
     * since the bare reference cannot resolve to this function.
     */
    fun mockHomeData(): ResultDto<CoursePageInfo> {
        // The anonymous TypeToken subclass records the full type ResultDto<CoursePageInfo> in its
        // superclass signature, which survives erasure, and .type reads it back. Passing
        // ResultDto::class.java instead would give Gson no knowledge of the type argument. The
        // data field would then be filled with Gson's generic map objects rather than
        // CoursePageInfo, and code reading it as CoursePageInfo would fail with a
        // ClassCastException.
        val type = object : TypeToken<ResultDto<CoursePageInfo>>() {}.type
        // Uses a new Gson with default settings on each call. Gson matches JSON keys to field
        // names. Keys with no matching field are skipped, and fields with no key keep whatever
        // value Gson leaves after constructing the object. Malformed text makes fromJson throw
        // JsonSyntaxException, which nothing here catches, so it reaches the caller. The input is
        // a constant, so every call gives the same outcome: if parsing fails, it fails on the
        // first call and on every later one.
        return Gson().fromJson(mockHomeData, type)
    }


    /**
     * Evaluation payload in the same envelope, with the top-level keys in a different order, which
     * does not matter to Gson. Under data, questionList holds four questions. Their answer counts
     * are 2, 5, 2 and 5, their uiType values are 1, 2, 2 and 3, and isSingle is false only for the
     * third. This gives a consumer one question of uiType 1 and one of uiType 3, two of uiType 2,
     * and both single and multiple selection. The key transport is an explicit JSON null, which
     * Gson stores as null in an object-typed field.
     */
    const val evaluationMockDataJson =
        "{\n" +
                "    \"time\":6962,\n" +
                "    \"msg\":\"qui\",\n" +
                "    \"rid\":\"consectetur fugiat commodo magna\",\n" +
                "    \"transport\":null,\n" +
                "    \"reqAction\":\"mollit\",\n" +
                "    \"data\":{\n" +
                "        \"questionList\":[\n" +
                "            {\n" +
                "                \"title\":\"1111111\",\n" +
                "                \"stemText\":\"deserunt velit dolor reprehenderit ad\",\n" +
                "                \"isSingle\":true,\n" +
                "                \"versionName\":\"consectetur voluptate\",\n" +
                "                \"questionId\":22916,\n" +
                "                \"answers\":[\n" +
                "                    {\n" +
                "                        \"answerId\":92791,\n" +
                "                        \"description\":\"voluptate\",\n" +
                "                        \"text\":\"nostrud et\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":02913,\n" +
                "                        \"description\":\"esse commodo anim occaecat eu\",\n" +
                "                        \"text\":\"minim veniam anim aute\"\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"uiType\":1\n" +
                "            },\n" +
                "            {\n" +
                "                \"title\":\"2222222\",\n" +
                "                \"stemText\":\"aliquip\",\n" +
                "                \"isSingle\":true,\n" +
                "                \"versionName\":\"mollit in\",\n" +
                "                \"questionId\":0748,\n" +
                "                \"answers\":[\n" +
                "                    {\n" +
                "                        \"answerId\":4673,\n" +
                "                        \"description\":\"eiusmod in\",\n" +
                "                        \"text\":\"enim velit labore quis\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":7041,\n" +
                "                        \"description\":\"dolore sint ea sed officia\",\n" +
                "                        \"text\":\"magna exercitation\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":20801,\n" +
                "                        \"description\":\"non officia nulla\",\n" +
                "                        \"text\":\"officia occaecat adipisicing fugiat eiusmod\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":02347,\n" +
                "                        \"description\":\"minim\",\n" +
                "                        \"text\":\"Duis\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":78183,\n" +
                "                        \"description\":\"amet reprehenderit esse\",\n" +
                "                        \"text\":\"in\"\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"uiType\":2\n" +
                "            },\n" +
                "            {\n" +
                "                \"title\":\"3333333\",\n" +
                "                \"stemText\":\"eu est Lorem aliqua\",\n" +
                "                \"isSingle\":false,\n" +
                "                \"versionName\":\"deserunt Excepteur ut commodo ut\",\n" +
                "                \"questionId\":5441,\n" +
                "                \"answers\":[\n" +
                "                    {\n" +
                "                        \"answerId\":-86222,\n" +
                "                        \"description\":\"nostrud tempor velit\",\n" +
                "                        \"text\":\"ipsum\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":9185,\n" +
                "                        \"description\":\"nulla\",\n" +
                "                        \"text\":\"dolor anim Excepteur reprehenderit\"\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"uiType\":2\n" +
                "            },\n" +
                "            {\n" +
                "                \"title\":\"nulla in\",\n" +
                "                \"stemText\":\"veniam\",\n" +
                "                \"isSingle\":true,\n" +
                "                \"versionName\":\"dolor adipisicing commodo ut ipsum\",\n" +
                "                \"questionId\":78518,\n" +
                "                \"answers\":[\n" +
                "                    {\n" +
                "                        \"answerId\":6368,\n" +
                "                        \"description\":\"quis ex proident voluptate sed\",\n" +
                "                        \"text\":\"sunt\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":2353,\n" +
                "                        \"description\":\"proident exercitation occaecat culpa\",\n" +
                "                        \"text\":\"sunt veniam irure et\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":6516,\n" +
                "                        \"description\":\"velit\",\n" +
                "                        \"text\":\"laborum\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":3224,\n" +
                "                        \"description\":\"ea sint\",\n" +
                "                        \"text\":\"eu commodo\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"answerId\":6575,\n" +
                "                        \"description\":\"amet sunt\",\n" +
                "                        \"text\":\"proident elit in\"\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"uiType\":3\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    \"uid\":\"ex consequat deserunt reprehenderit ea\",\n" +
                "    \"code\":\"ullamco do\"\n" +
                "}"



    /**
     * Mirrors mockHomeData() for the evaluation payload. It follows the same rules: it builds a
     * fresh Gson, does no caching, and passes parse errors through. Its name differs from its
     * constant, so there is no overlap between property and function names here.
     */
    fun mockEvaluationRequest(): ResultDto<EvaluationRootDto> {
        // Captures ResultDto<EvaluationRootDto> the same way as the home call, so that data is
        // built as an EvaluationRootDto. Nested values such as the question list and each
        // question's answers are then built from the field types Gson finds declared on that
        // class, not as generic maps.
        val type = object : TypeToken<ResultDto<EvaluationRootDto>>() {}.type
        // Parses the evaluation constant on every call with its own Gson instance, so no settings
        // or state are shared with the home-page parse. Each call returns a newly built object
        // graph, so a caller that changes the returned questions does not affect what later calls
        // return.
        return Gson().fromJson(evaluationMockDataJson, type)
    }

}
