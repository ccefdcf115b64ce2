/*
 * Retrofit declaration for a form-encoded POST to /ocr/accurate that sends an image string and a
 * barcode-detection flag and emits a BaseResponse wrapping an OcrResult.
 */
package com.symenex.data.source.http.service

import com.symenex.data.entity.http.OcrResult
import com.symenex.data.entity.http.response.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OcrApi {
    @FormUrlEncoded
    @POST("/ocr/accurate")
    fun ocrWithLocation(
        @Field("detectBarcodeType") detectBarcodeType: Boolean,
        @Field("image") image: String
    ): Observable<BaseResponse<OcrResult>>
}
