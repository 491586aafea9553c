/*
 * Declares one Retrofit POST that sends a ReportIssue as the request body; the reply carries no
 * body, so callers only check the status.
 */
package com.misazo.dataservice.interfaces.retro;

import com.misazo.dataservice.dataObjects.support.ReportIssue;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ISupport{

    public final static String BASE = "api/v1/Support/";
    public final static String REPORT_ISSUE = BASE + "ReportIssue";



    @POST(REPORT_ISSUE)
    Observable<Response<Void>> reportIssue(@Body ReportIssue reportIssue);

}
