/*
 * Maps printer model strings, keyed with prefixes such as "MODEL:" or "_", to label machine model
 * codes; the map is filled at construction and stays mutable.
 */
package com.symenex.data.entity.http.response

class PrinterModelMapResponse : HttpResponse() {

    // 标签机型号映射关系
    val data: MutableMap<String, String> = mutableMapOf()

    init {
        data["MODEL:GP-2120"] = "DR37B"
        data["_GP5890"] = "D520"
        data["_GP2120T"] = "D521"
        // This key is already set above; this later assignment replaces that value, so the map
        // holds D521 for it.
        data["MODEL:GP-2120"] = "D521"
        data["MODEL:GP-9025T"] = "D7100"
        data["MODEL:GP-2024D"] = "D5000"
        data["MODEL:GP-1324D"] = "D6000"
        data["MODEL:GP-1124T"] = "D7000"
        data["_GP-M322"] = "K325"
        data["MODEL:GP-M322"] = "K325"
        data["MODEL:UROVO-K329"] = "K329"
    }
}
