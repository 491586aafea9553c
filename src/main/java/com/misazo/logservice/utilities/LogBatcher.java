/*
 * Turns stored log records into upload batches. Each record's JSON string is parsed, and the
 * parsed objects are split into arrays of at most the configured batch size. Each array is then
 * stored under the "Entries" key of a copy of the device info JSON. getBatches chains these three
 * steps and emits one list of batch objects. Records are emitted on a new thread, but observeOn
 * moves all later operators, including the parsing and wrapping, onto the Android main thread.
 */
package com.misazo.logservice.utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.misazo.logservice.LogManager;
import com.misazo.logservice.models.DeviceInfo;
import com.misazo.logservice.model.LogRecord;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogBatcher {

    /**
     * Key under which each batch holds its entry array; it is static, so all instances share it.
     */
    private static String entriesKey = "Entries";
    private Observable<LogRecord> batchObservable;
    private JSONObject baseJson;

    public LogBatcher(DeviceInfo baseRecord, List<LogRecord> records){
        // Because observeOn is applied here, every operator chained later in entriesToJsonObjects
        // and getBatches runs on the main thread.
        this.batchObservable = Observable.from(records)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        // The base JSON is built once here, and wrapIntoBatches copies it for each batch.
        this.baseJson = baseRecord.toJson();
    }

    public Observable<List<JSONObject>> getBatches() {
        // Each stage emits exactly one list, so each flatMap passes that single list on. For
        // example, 5 records with a batch size of 2 end as one emission of three batch objects
        // holding 2, 2 and 1 entries.
        return entriesToJsonObjects()
                .flatMap(new Func1<List<JSONObject>, Observable<List<JSONArray>>>() {
                    @Override
                    public Observable<List<JSONArray>> call(final List<JSONObject> recordJson) {
                        return chunkIntoArrays(recordJson);
                    }
                })
                .flatMap(new Func1<List<JSONArray>, Observable<List<JSONObject>>>() {
                    @Override
                    public Observable<List<JSONObject>> call(final List<JSONArray> arrayJson) {
                        return wrapIntoBatches(arrayJson);
                    }
                });
    }

    private Observable<List<JSONArray>> chunkIntoArrays(List<JSONObject> recordJson){
        return Observable.just(recordJson).map(new Func1<List<JSONObject>, List<JSONArray>>() {
            @Override
            public List<JSONArray> call(List<JSONObject> allEntries) {
                // The list starts with one empty array so the first entry has somewhere to go.
                ArrayList<JSONArray> entryChunks = createArrayList();
                int counter = 0;
                for(JSONObject entry : allEntries){
                    // Entries are always appended to the last array in the list.
                    entryChunks.get(entryChunks.size() -1).put(entry);
                    counter++;
                    // After every batch-size-th entry, a fresh array is started. The batch size
                    // must not be zero, because the modulo would then throw ArithmeticException.
                    if(counter % LogManager.settings.getBatchSize() == 0) {
                        entryChunks.add(new JSONArray());
                    }
                }
                return entryChunks;
            }
        });
    }

    private ArrayList<JSONArray> createArrayList() {
        ArrayList<JSONArray> entryChunks = new ArrayList<>();
        entryChunks.add(new JSONArray());
        return entryChunks;
    }

    private Observable<List<JSONObject>> wrapIntoBatches(List<JSONArray> arrayJson){
        return Observable.from(arrayJson)
                .map(new Func1<JSONArray, JSONObject>() {
                    @Override
                    public JSONObject call(JSONArray entries) {
                        JSONObject wrappedJson = null;
                        try {
                            // The base is copied by serializing and reparsing it. Each batch then
                            // gets its own object, and put never adds Entries to the shared
                            // baseJson or to earlier batches.
                            wrappedJson = new JSONObject(baseJson.toString());
                            wrappedJson.put(entriesKey, entries);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A batch that fails to build becomes null and is filtered out below,
                            // so the result can hold fewer batches than there were arrays.
                            wrappedJson = null;
                        }
                        return wrappedJson;
                    }
                }).filter(new Func1<JSONObject, Boolean>() {
                    @Override
                    public Boolean call(JSONObject batch) {
                        return batch != null;
                    }
                }).toList();
    }

    private Observable<List<JSONObject>> entriesToJsonObjects(){
        return batchObservable
                .map(new Func1<LogRecord, JSONObject>() {
                    @Override
                    public JSONObject call(LogRecord record) {
                        JSONObject recordObject = null;
                        try {
                            recordObject = new JSONObject(record.getJson());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return recordObject;
                    }
                }).toList();
    }
}
