/*
 * Turns a stream of Retrofit responses into a stream of their bodies and maps 4xx responses to
 * typed errors. execute flat-maps each response through handleResponse, which unwraps it on a new
 * thread and calls throwOnError for codes 400 to 499. Failures go through RetryWithDelay, built
 * from the service settings. Errors that get past the retry policy are sent through
 * DataServiceImpl, and the chain is finished with the io transformer. Errors travel as unchecked
 * exceptions thrown inside map, which RxJava turns into onError.
 */
package com.misazo.dataservice.errorHandling;

import com.misazo.dataservice.AsyncTransformers;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.appInfo.DataServiceSettings;
import com.misazo.dataservice.errorHandling.serverErrors.ErrorLog;
import com.misazo.dataservice.errorHandling.serverErrors.HoursOfServiceError;
import com.misazo.dataservice.errorHandling.serverErrors.LoginError;
import com.misazo.dataservice.errorHandling.serverErrors.LogoutError;
import com.misazo.dataservice.errorHandling.serverErrors.OutOfDateError;
import com.misazo.dataservice.errorHandling.serverErrors.PenaltyBoxError;

import java.io.IOException;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResponseHandler<T> {
    /**
     * retryWhen resubscribes to this observable, so a retry repeats whatever it does on
     * subscription.
     */
    Observable<Response<T>> responseObservable;

    public ResponseHandler(Observable<Response<T>> responseObservable) {
        this.responseObservable = responseObservable;
    }

    private Action1<Throwable> errorLogger() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                logThrowable(throwable);
            }

            public void logThrowable(Throwable throwable) {
                DataServiceImpl.getInstance().sendThrowable(throwable);
            }
        };
    }

    /**
     * Settings are read each time execute builds a chain, so changed retry values apply to later
     * calls.
     */
    private RetryWithDelay retryPolicy() {
        DataServiceSettings settings = DataServiceImpl.getInstance().getSettings();
        return new RetryWithDelay(settings.getNumberOfRetires(), settings.getDelayInMS());
    }


    private Observable<T> handleResponse(Response<T> response) {
        return Observable.just(response)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<Response<T>, T>() {
                    @Override
                    public T call(Response<T> response) {
                        return extractBody(response);
                    }

                    public T extractBody(Response<T> response) {
                        int code = response.code();
                        // Only client errors are mapped. Other codes fall through to body(), which
                        // Retrofit leaves null for unsuccessful responses.
                        if (code >= 400 && code < 500) {
                            throwOnError(response);
                        }
                        return response.body();
                    }
                });
    }

    private void throwOnError(Response response) {
        // Session codes are mapped only while a token is held: 401 and 462 give LogoutError, 417
        // gives OutOfDateError, 460 gives HoursOfServiceError and 461 gives PenaltyBoxError.
        // Without a token, a 401 skips these and the error body is parsed instead.
        if (DataServiceImpl.getService().getToken() != null) {
            if(response.code()== 401 || response.code()== 462){
                throw new LogoutError();
            } else if(response.code()== 417){
                throw new OutOfDateError();
            } else if(response.code()== 460){
                throw new HoursOfServiceError();
            } else if(response.code()== 461){
                throw new PenaltyBoxError();
            }
        }
        String errorString = readErrorBody(response);
        if (errorString != null) {
            // Tries the ErrorLog shape first, then LoginError, and finally wraps the raw text in a
            // RuntimeException, so a body neither parser recognises still surfaces its text.
            ErrorLog error = ErrorLog.fromJson(errorString);
            if (error.getMessage() != null) {
                throw error;
            } else {
                LoginError error2 = LoginError.fromJson(errorString);
                if (error2 != null && error2.getMessage() != null) {
                    throw error2;
                } else {
                    throw new RuntimeException(errorString);
                }
            }
        }
    }

    private String readErrorBody(Response response) {
        try {
            return response.errorBody().string();
        } catch (IOException e) {
            // IOException is checked, so it is wrapped in order to be thrown from inside the map
            // function.
            throw new RuntimeException(e);
        }
    }

    /**
     * Order matters here. retryWhen sees every error, including the typed 4xx ones, so whether
     * those are retried is up to RetryWithDelay. doOnError comes after it, so only errors the
     * policy gives up on are logged.
     */
    public Observable<T> execute() {
        return responseObservable
                .flatMap(new Func1<Response<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Response<T> resp) {
                        return respond(resp);
                    }

                    public Observable<T> respond(Response<T> response) {
                        return handleResponse(response);
                    }
                })
                .retryWhen(retryPolicy())
                .doOnError(errorLogger())
                .compose(new AsyncTransformers().ioTransformer());
    }
}
