/*
 * Reads and writes an app catalog in Firebase, where each root child is an app id holding an
 * infoOfApp node and a videos list, and uploads images to Firebase Storage. All state is in static
 * fields. initFirebaseInstance must run before any request, because the request methods use
 * databaseReference and storageReference directly. removeFirebaseOnApp detaches listeners and
 * clears those handles. addNewVideos first sends a video's image through uploadFile, which routes
 * image extensions to a recompressing bitmap upload, then calls itself again to write the record
 * with the returned download URL. Results reach callers asynchronously through OnSuccessful
 * callbacks fired from Firebase listeners and task completions.
 */
package com.seltenex.alawaraaalward.API;

import static com.seltenex.alawaraaalward.API.ConstantsOfApp.INFO_OF_APP_KEY;
import static com.seltenex.alawaraaalward.API.ConstantsOfApp.PATH_OF_IMAGE;
import static com.seltenex.alawaraaalward.API.ConstantsOfApp.VIDEOS_KEY;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.seltenex.alawaraaalward.Interface.OnSuccessful;
import com.seltenex.alawaraaalward.Model.FilePath;
import com.seltenex.alawaraaalward.Model.InfoOfApp;
import com.seltenex.alawaraaalward.Model.VideosItems;
import com.seltenex.alawaraaalward.Utils;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YoutubeVideosPlayerRequests {

    private final static String TAG = "YoutubeVideosPlRequests";

    /**
     * Filled on demand by initFirebaseInstance and nulled by removeFirebaseOnApp; every request
     * method reads these handles.
     */
    private static FirebaseDatabase firebaseDatabase;
    private static DatabaseReference databaseReference;
    private static FirebaseStorage firebaseStorage;
    private static StorageReference storageReference;

    /**
     * The latest videos listener and the reference it was added to, kept so
     * removeVideosChildEventListener can detach it from the same path.
     */
    private static ChildEventListener videosChildEventListener;
    private static DatabaseReference videosDatabaseReference;
    /**
     * Only read in removeFirebaseOnApp, where it is detached from the root's infoOfApp child when
     * set.
     */
    private static ValueEventListener infoOfAppValueEventListener;

    /**
     * Listeners are detached only while databaseReference still exists, since their paths hang
     * from it. Then all four handles are cleared, so the next initFirebaseInstance fetches fresh
     * instances.
     */
    public static void removeFirebaseOnApp(){
        if(databaseReference!=null){
            if(infoOfAppValueEventListener!=null)
                databaseReference.child(INFO_OF_APP_KEY).removeEventListener(infoOfAppValueEventListener);
            if(videosChildEventListener!=null)
                removeVideosChildEventListener();
        }
        databaseReference=null;
        firebaseDatabase=null;
        storageReference=null;
        firebaseStorage=null;
    }

    /**
     * Each handle is created only when null, so repeated calls keep the existing references. The
     * database reference is the root, so every path built from it starts at an app id.
     */
    public static void initFirebaseInstance() {
        if (firebaseDatabase == null)
            firebaseDatabase = FirebaseDatabase.getInstance();
        if (databaseReference == null)
            databaseReference = firebaseDatabase.getReference();

        if (firebaseStorage == null)
            firebaseStorage = FirebaseStorage.getInstance();
        if (storageReference == null)
            storageReference = firebaseStorage.getReference();
    }

    /**
     * -1 signals a missing snapshot, a cancelled listener, or a null context or callback. Only the
     * newest listener and the reference it is added to are kept in static fields, and each call
     * replaces them.
     */
    public static void addVideosChildEventListener(final Context context, String idOfApp, final OnSuccessful<VideosItems> onSuccessful) {//type mean {0=onChildAdded, 1=onChildChanged, 2=onChildRemoved}
        // On bad input the listener is never attached; the callback, if present, gets -1 once.
        if (context == null || onSuccessful == null) {
            if (onSuccessful != null)
                onSuccessful.onSuccessful(-1, null);
            return;
        }
        videosChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                // Empty snapshots are reported as -1 instead of being parsed, so a null item only
                // ever arrives with code -1.
                if (!dataSnapshot.exists() || dataSnapshot.getValue() == null) {
                    onSuccessful.onSuccessful(-1, null);
                    return;
                }
                VideosItems videosItems = dataSnapshot.getValue(VideosItems.class);
                // Setting the id from the snapshot key makes each item carry its database key,
                // whatever the stored fields hold.
                videosItems.setId(dataSnapshot.getKey());
                onSuccessful.onSuccessful(0, videosItems);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                if (!dataSnapshot.exists() || dataSnapshot.getValue() == null) {
                    onSuccessful.onSuccessful(-1, null);
                    return;
                }
                VideosItems videosItems = dataSnapshot.getValue(VideosItems.class);
                videosItems.setId(dataSnapshot.getKey());
                onSuccessful.onSuccessful(1, videosItems);
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
                // For removals the snapshot holds the child's last data, so the removed item can
                // still be parsed and passed with code 2.
                if (!dataSnapshot.exists() || dataSnapshot.getValue() == null) {
                    onSuccessful.onSuccessful(-1, null);
                    return;
                }
                VideosItems videosItems = dataSnapshot.getValue(VideosItems.class);
                videosItems.setId(dataSnapshot.getKey());
                onSuccessful.onSuccessful(2, videosItems);
            }

            // Moves are ignored, so a reorder reports no code.
            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e(TAG, "Error: " + databaseError.getMessage());
                onSuccessful.onSuccessful(-1, null);
            }
        };
        // The listener watches <idOfApp>/videos. String.valueOf turns a null idOfApp into the key
        // "null" rather than throwing.
        videosDatabaseReference = databaseReference.child(String.valueOf(idOfApp)).child(VIDEOS_KEY);
        videosDatabaseReference.addChildEventListener(videosChildEventListener);
    }

    /**
     * Detaches the stored listener from its stored reference; both fields keep their values
     * afterwards.
     */
    public static void removeVideosChildEventListener() {
        if (videosDatabaseReference != null)
            videosDatabaseReference.removeEventListener(videosChildEventListener);
    }

    /**
     * Makes a single read of the whole root, including every app's videos subtree. Each child's
     * infoOfApp node becomes an InfoOfApp whose id is the child's key. The flag is true only when
     * the list is non-empty; bad input, an empty root and cancellation all report false with an
     * empty list.
     */
    public static void getAllApps(final Context context, final OnSuccessful<List<InfoOfApp>> onSuccessful) {
        if (context == null || onSuccessful == null) {
            if (onSuccessful != null)
                onSuccessful.onSuccessful(false, new ArrayList<InfoOfApp>());
            return;
        }
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The child check catches a root that exists but has no apps, giving false before
                // any parsing.
                if (!dataSnapshot.exists() || dataSnapshot.getValue() == null || !dataSnapshot.getChildren().iterator().hasNext()) {
                    onSuccessful.onSuccessful(false, new ArrayList<InfoOfApp>());
                    return;
                }
                Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                List<InfoOfApp> infoOfAppsList = new ArrayList<>();
                InfoOfApp infoOfApp;
                while (iterator.hasNext()) {
                    DataSnapshot snapshot = iterator.next();
                    // Children with a null value are skipped, so they never count toward the list
                    // size.
                    if (snapshot.getValue() == null) continue;

                    infoOfApp = snapshot.child(INFO_OF_APP_KEY).getValue(InfoOfApp.class);
                    infoOfApp.setId(snapshot.getKey());
                    infoOfAppsList.add(infoOfApp);
                }
                // For example, three app nodes give true with a three-item list, while zero usable
                // nodes give false with an empty list.
                onSuccessful.onSuccessful(infoOfAppsList.size() > 0, infoOfAppsList);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                onSuccessful.onSuccessful(false, new ArrayList<InfoOfApp>());
            }
        });
    }

    /**
     * Creates a new key at the root and writes the app under <id>/infoOfApp. Once that write
     * completes, true is reported if it succeeded and false if it failed.
     */
    public static void addNewApp(Context context, final InfoOfApp infoOfApp, final OnSuccessful onSuccessful) {
        // Invalid input reports false, but only when a callback was given; nothing is written.
        if (context == null || infoOfApp == null) {
            if (onSuccessful != null)
                onSuccessful.onSuccessful(false);
            return;
        }
        // push() makes a unique, time-ordered key on the client, so the id exists before any
        // network write.
        String id = databaseReference.push().getKey();
        // If the key comes back empty, false is reported and nothing is written.
        if (Utils.getStringWithoutNull(id).isEmpty()) {
            onSuccessful.onSuccessful(false);
            return;
        }
        // The id is set before the write, so the stored infoOfApp also carries its own key.
        infoOfApp.setId(id);
        databaseReference.child(String.valueOf(id)).child(INFO_OF_APP_KEY).setValue(infoOfApp).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (onSuccessful != null)
                    onSuccessful.onSuccessful(task.isSuccessful());
            }
        });
    }

    /**
     * Works in two passes. With a local image path and imageUploaded false, it uploads the image
     * first, then calls itself with imageUploaded true to write the record. Otherwise it writes
     * the record at once under <idOfApp>/videos/<pushKey>.
     */
    public static void addNewVideos(final Context mContext, final String idOfApp, final VideosItems videosItems, final boolean imageUploaded, final OnSuccessful onSuccessful) {
        if (mContext == null || videosItems == null || Utils.getStringWithoutNull(idOfApp).isEmpty()) {
            if (onSuccessful != null)
                onSuccessful.onSuccessful(false);
            return;
        }
        // The upload runs only when the item has a local image path and this pass has not uploaded
        // it yet.
        if (!videosItems.getImageFilePath().isEmpty() && !imageUploaded)
            uploadFile(mContext, new File(videosItems.getImageFilePath()).getName(), videosItems.getImageUri(), new OnSuccessful<String>() {
                @Override
                public void onSuccessful(boolean isSuccessfully, String downloadUrlImage) {
                    // A failed upload or an empty URL ends with false, and no video record is
                    // written.
                    if (!isSuccessfully || Utils.getStringWithoutNull(downloadUrlImage).isEmpty())
                        onSuccessful.onSuccessful(false);
                    else {
                        // The URL is stored before the second pass. For example, path
                        // "/sdcard/a.jpg" with false uploads as "a.jpg" under files/images; the
                        // call then repeats with true and writes the record holding that URL.
                        videosItems.setImageUrl(downloadUrlImage);
                        YoutubeVideosPlayerRequests.addNewVideos(mContext, idOfApp, videosItems, true,onSuccessful);
                    }
                }
            });
        else {
            // The key is pushed under this app's videos list and becomes both the record's path
            // and its id.
            String idVideo = databaseReference.child(String.valueOf(idOfApp)).child(VIDEOS_KEY).push().getKey();
            if (Utils.getStringWithoutNull(idVideo).isEmpty()) {
                onSuccessful.onSuccessful(false);
                return;
            }
            videosItems.setId(idVideo);
            // The completion reports whether the write succeeded; no URL or id is passed back.
            databaseReference.child(String.valueOf(idOfApp)).child(VIDEOS_KEY).child(idVideo).setValue(videosItems).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (onSuccessful != null)
                        onSuccessful.onSuccessful(task.isSuccessful());
                }
            });
        }
    }

    /**
     * Null or empty names and Uris report (false, null) without uploading. Image files go to
     * uploadImageBitmap; other files are uploaded unchanged. Both branches store under
     * files/images/<nameFileInFirebase>, and both chain a download-URL request after the upload.
     */
    public static void uploadFile(final Context context, final String nameFileInFirebase, final Uri fileUri, final OnSuccessful<String> downloadUrlFile) {
        if (fileUri == null || nameFileInFirebase == null || fileUri.getPath().isEmpty() || nameFileInFirebase.isEmpty()) {
            downloadUrlFile.onSuccessful(false, null);
            return;
        }
        try {
            // The extension is read from the path FilePath gives for the Uri, trimmed and
            // lower-cased: "/x/Photo.JPG" takes the bitmap branch, while "/x/clip.mp4" is uploaded
            // raw.
            String path = FilePath.getPath(context, fileUri);
            final File fileOfFirst = new File(path);
            if (fileOfFirst.getPath().trim().toLowerCase().endsWith(".webp") || fileOfFirst.getPath().trim().toLowerCase().endsWith(".png") || fileOfFirst.getPath().trim().toLowerCase().endsWith(".jpg") || fileOfFirst.getPath().trim().toLowerCase().endsWith(".jpeg"))
                uploadImageBitmap(context, nameFileInFirebase, fileUri, downloadUrlFile);
            else
                storageReference.child(PATH_OF_IMAGE).child(nameFileInFirebase).putFile(fileUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                        // A failed upload fails the chain, so an older object under the same name
                        // is never reported as this upload.
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "Error: task!=isSuccessful");
                            throw task.getException();
                        }
                        // continueWithTask requests the download URL only after a successful
                        // upload, so the completion listener sees one task for both steps.
                        return storageReference.child(PATH_OF_IMAGE).child(nameFileInFirebase).getDownloadUrl();
                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(@NonNull Task<Uri> task) {
                        // The callback gets the download URL as a string, or (false, null) when
                        // either step failed.
                        if (task.isSuccessful()) {
                            downloadUrlFile.onSuccessful(true, task.getResult().toString());
                        } else {
                            Log.e(TAG, "Error: " + task.getException().getMessage());
                            downloadUrlFile.onSuccessful(false, null);
                        }
                    }
                });

        } catch (Exception e) {
            // Synchronous failures, such as a null path that makes new File throw, are reported as
            // (false, null) instead of propagating.
            Log.e(TAG, "Error: " + e.getMessage());
            downloadUrlFile.onSuccessful(false, null);
            e.printStackTrace();
        }
    }

    /**
     * Decodes the whole image through MediaStore, re-encodes it at quality 30 in a format chosen
     * by its extension, and uploads the resulting bytes to the same folder that uploadFile uses.
     */
    private static void uploadImageBitmap(final Context context, final String nameImageInFirebase, final Uri imageUri, final OnSuccessful<String> downloadUrlImage) {
        if (imageUri == null || nameImageInFirebase == null || imageUri.getPath().isEmpty() || nameImageInFirebase.isEmpty()) {
            downloadUrlImage.onSuccessful(false, null);
            return;
        }
        try {
            Bitmap thumb = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            String path = FilePath.getPath(context, imageUri);
            final File fileOfFirst = new File(path);
            // .webp maps to WEBP and .png to PNG; .jpg, .jpeg and any other extension fall through
            // to JPEG. PNG is lossless, so Bitmap.compress ignores the quality for it.
            if (fileOfFirst.getPath().trim().toLowerCase().endsWith(".webp"))
                thumb.compress(Bitmap.CompressFormat.WEBP, 30, baos);
            else if (fileOfFirst.getPath().trim().toLowerCase().endsWith(".png"))
                thumb.compress(Bitmap.CompressFormat.PNG, 30, baos);
            else
                thumb.compress(Bitmap.CompressFormat.JPEG, 30, baos);

            // The full encoded image is held in memory as one array before the upload starts.
            final byte[] data = baos.toByteArray();
            StorageReference filepath = storageReference.child(PATH_OF_IMAGE).child(nameImageInFirebase);
            filepath.putBytes(data).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                    // As with raw uploads, a failed upload fails the chain before the download URL
                    // is asked for.
                    if (!task.isSuccessful()) {
                        Log.e(TAG, "Error: task!=isSuccessful");
                        throw task.getException();
                    }
                    // As in uploadFile, the download URL is fetched from the same storage path
                    // that was just written.
                    return storageReference.child(PATH_OF_IMAGE).child(nameImageInFirebase).getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(@NonNull Task<Uri> task) {
                    if (task.isSuccessful()) {
                        downloadUrlImage.onSuccessful(true, task.getResult().toString());
                    } else {
                        Log.e(TAG, "Error: " + task.getException().getMessage());
                        downloadUrlImage.onSuccessful(false, null);
                    }
                }
            });

        } catch (IOException e) {
            // An IOException from decoding the Uri and any other exception are handled the same
            // way: they are logged and reported as (false, null).
            Log.e(TAG, "Error: " + e.getMessage());
            downloadUrlImage.onSuccessful(false, null);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage());
            downloadUrlImage.onSuccessful(false, null);
            e.printStackTrace();
        }
    }
}
