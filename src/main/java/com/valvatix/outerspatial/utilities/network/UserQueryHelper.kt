/*
 * Sends profile changes to the GraphQL backend through Apollo and reports the outcome to a
 * ProfileUpdateListener. Each call checks connectivity first; when offline it reports
 * onNoConnection and sends nothing. When online it signals the start, builds a mutation and
 * enqueues it, so the result arrives later in an Apollo callback rather than when the method
 * returns. A response carrying data counts as success, while a response without data or a request
 * failure counts as failure. Image uploads go through a separate upload client, and name updates
 * use the standard client.
 */
package com.valvatix.outerspatial.utilities.network

import android.content.Context
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.FileUpload
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.valvatix.outerspatial.UpdateUserProfileMutation
import com.valvatix.outerspatial.profile.ProfileUpdateListener
import com.valvatix.outerspatial_uploader.UploadProfileImageMutation

class UserQueryHelper {
    companion object {

        fun postUserImage(
            context: Context,
            listener: ProfileUpdateListener,
            imageFile: FileUpload,
            userId: Int
        ) {
            if (ConnectionChecker.isConnected(context)) {
                // The start callback fires before the request is enqueued, so the listener
                // receives it even when the request later fails.
                listener.onProfileImageUploadStarted()
                val mutation = UploadProfileImageMutation.builder()
                    .photo_file(imageFile)
                    .user_id(userId)
                    .build()
                // A fresh OuterSpatialAPI is created per call, and the upload-specific client is
                // used because the mutation carries a file.
                OuterSpatialAPI(context).getApolloClientForImageUpload(context).mutate(mutation)
                    .enqueue(object :
                        ApolloCall.Callback<UploadProfileImageMutation.Data>() {
                        override fun onResponse(response: Response<UploadProfileImageMutation.Data>) {
                            // A response whose data is null, such as one with only GraphQL errors,
                            // is reported as a failure, not a success.
                            if (response.data != null) {
                                listener.onProfileImageUploadSuccess()
                            } else {
                                listener.onProfileImageUploadFailed()
                            }
                        }

                        // Network or parsing errors land here and are reported the same way as an
                        // empty response.
                        override fun onFailure(e: ApolloException) {
                            listener.onProfileImageUploadFailed()
                        }
                    })
            } else {
                listener.onNoConnection()
            }
        }

        /**
         * Null first or last names are passed into the mutation unchanged.
         */
        fun postUserNames(
            context: Context,
            listener: ProfileUpdateListener,
            userId: Int,
            firstName: String?,
            lastName: String?
        ) {
            if (ConnectionChecker.isConnected(context)) {
                listener.onProfileImageUploadStarted()
                val mutation =
                    UpdateUserProfileMutation.builder()
                    .userId(userId)
                    .firstName(firstName)
                    .lastName(lastName)
                    .build()

                // Names go through the regular client because this mutation carries no file.
                OuterSpatialAPI(context).getApolloClient(context).mutate(mutation).enqueue(object :
                    ApolloCall.Callback<UpdateUserProfileMutation.Data?>() {
                    override fun onResponse(response: Response<UpdateUserProfileMutation.Data?>) {
                        // Success depends only on data being present; the returned fields are not
                        // read.
                        if (response.data != null) {
                            listener.onProfileNamesUpdateSuccess()
                        } else {
                            listener.onProfileNamesUpdateFailed()
                        }
                    }

                    override fun onFailure(e: ApolloException) {
                        listener.onProfileNamesUpdateFailed()
                    }
                })
            } else {
                listener.onNoConnection()
            }
        }
    }
}
