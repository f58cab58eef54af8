/*
 * Sends one GraphQL POST that asks, for a single community, for the areas, outings, points of
 * interest and trails updated after a given timestamp, plus the ids of all such records linked to
 * that community. The connection and the JSON body are set up on the calling thread. The body is
 * written and the response read inside a runnable queued with AsyncTask.execute, so the caller
 * returns before any network traffic. Each response line goes to standard output and nothing is
 * handed back to the caller. Failures on either thread are only printed.
 */
package com.valvatix.outerspatial.utilities.network;

import android.os.AsyncTask;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class URLConnectionReader {

    /**
     * timeStamp is sent unchanged as the since variable. communityId must parse as an int ("42"
     * becomes 42); otherwise parseInt throws, the outer catch prints it, and no request is queued.
     */
    public static void readFeaturedIndexUrl(String timeStamp, String communityId) {
        try {
            // A malformed URL throws here and lands in the outer catch.
            URL url = new URL(ServerSetting.url("https://graphql.service.example/v1/graphql"));

            // The connection is final so the anonymous Runnable can capture it; openConnection
            // does not contact the server yet.
            final HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            // Needed so getOutputStream can be called on the worker thread to send the POST body.
            con.setDoOutput(true);
            JsonObject variables = new JsonObject();
            // Added as a number, not a string, because the query declares $communityId as Int!.
            variables.addProperty("communityId", Integer.parseInt(communityId));
            variables.addProperty("since", timeStamp);
            JsonObject body = new JsonObject();
            // For each of the four record kinds there are two selections: one filtered by
            // updated_at greater than $since, and one with no time filter that returns only the
            // ids.
            body.addProperty("query", "query ($communityId: Int!, $since: timestamp!){ a: community_organization_areas_aggregate(where: {community_id: {_eq: $communityId}, area: {updated_at: {_gt: $since}}}) { a: nodes { a: organization_id b: area { a: closed { status } b: id c: image_attachments(order_by: {position: asc}, limit: 1) { a: image { a: id b: uploaded_file } } d: name e: centroid { a: geometry } f: extent { a: geometry } g: super_categories { a: id b: name } } } } a_ids: community_organization_areas_aggregate(where: {community_id: {_eq: $communityId}}) { nodes { area_id } } b: community_organization_outings_aggregate(where: {community_id: {_eq: $communityId}, outing: {updated_at: {_gt: $since}}}) { a: nodes { a: organization_id b: outing { a: id b: featured_image { a: id b: uploaded_file } c: name d: start { a: geometry } e: extent { a: geometry } f: super_categories { a: id b: name } g: visibility } } } b_ids: community_organization_outings_aggregate(where: {community_id: {_eq: $communityId}}) { nodes { outing_id } } c: community_organization_points_of_interest_aggregate(where: {community_id: {_eq: $communityId}, point_of_interest: {updated_at: {_gt: $since}}}) { a: nodes { a: organization_id b: point_of_interest { a: area_id b: closed { status } c: id d: image_attachments(order_by: {position: asc}, limit: 1) { a: image { a: id b: uploaded_file } } e: name f: location { a: geometry } g: point_type h: super_categories { a: id b: name } } } } c_ids: community_organization_points_of_interest_aggregate(where: {community_id: {_eq: $communityId}}) { nodes { point_of_interest_id } } d: community_organization_trails_aggregate(where: {community_id: {_eq: $communityId}, trail: {updated_at: {_gt: $since}}}) { a: nodes { a: organization_id b: trail { a: area_id b: closed { status } c: id d: image_attachments(order_by: {position: asc}, limit: 1) { a: image { a: id b: uploaded_file } } e: name f: start { a: geometry } g: extent h: super_categories { a: id b: name } } } } d_ids: community_organization_trails_aggregate(where: {community_id: {_eq: $communityId}}) { nodes { trail_id } } }");
            // The request body takes the shape {"query": ..., "variables": {"communityId": n,
            // "since": "..."}}.
            body.add("variables", variables);

            //puts the task in the queue
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Writing the body and getInputStream send the request, so network I/O
                        // happens on the worker thread. Failures are caught here and only
                        // logged.
                        con.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                        // InputStreamReader is built without a charset, so the response is decoded
                        // with the platform default.
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(con.getInputStream()));
                        String inputLine;
                        // Lines are printed as they arrive; the response is neither parsed nor
                        // stored.
                        while ((inputLine = in.readLine()) != null)  {
                            System.out.println(inputLine);
                        }
                        in.close();
                    }catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on both the success path and the IOException path, so the
                        // connection is released either way.
                        con.disconnect();
                    }
                }
            });

        }catch(Exception e) {
            // Catches only setup failures on the calling thread; failures inside the runnable are
            // caught by its own handler.
            e.printStackTrace();
        }

    }
}
