/*
 * Runs one of two jobs, chosen by the constructor. kind 0 performs startup: it moves legacy sender
 * index and block files into the newer storage format, or reads the newer main index if there is
 * no legacy one. It then loads each key's block id list into the store's LinkedHashMap and queues
 * the follow-up work. kind 1 only checks the items list. In kind 0 the steps must run in the order
 * given, because the loading loop reads the indexes written by the conversion.
 */
package app.core2;

import android.util.Log;

import com.obrezo.app.ObreZoApplication;

import app.bindings.ViewBindings;
import app.bridge.MultiTaskHandler;
import app.cast.CastStatusUseCase;
import app.codec.CodecAdapter;
import app.debug.PrivacyHolder;
import app.dispatch3.ExternalMediaActions;
import app.mapping.AsyncMapper;
import app.view.ViewUtils;

import j$.util.Objects;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class SenderIndexMigrationTask extends BaseTask {
   public final ArrayList items;
   public final int kind;

   /**
    * Selects kind 0, the startup path that begins with migration.
    */
   public SenderIndexMigrationTask(ObreZoApplication application, ArrayList items) {
      this.kind = 0;
      this.items = items;
   }

   /**
    * Selects kind 1, which only checks the items.
    */
   public SenderIndexMigrationTask(ArrayList items) {
      this.kind = 1;
      this.items = items;
   }

   @Override
   public final void execute() {
      switch(this.kind) {
      case 0: {
         DispatchHolder holder = DispatchHolder.getInstance();
         // The Config in the holder's third slot owns the session. store.primary is the main key
         // that names the index files.
         Session session = (Session)((Config)holder.third).session;
         TaggedHolder store = session.store;
         String mainKey = (String)store.primary;
         ArrayList keys = new ArrayList();
         File indexFile = ViewUtils.appContext.getFileStreamPath(".FlurrySenderIndex.info." + mainKey);
         indexFile.exists();
         load: {
            // If the legacy main index exists, it is converted. Otherwise the newer main index
            // supplies the keys.
            if(indexFile.exists()) {
               // Move every block listed in the legacy index into the new storage format.
               List oldKeys = store.readBlockList(mainKey);
               // A null or empty key list skips the conversion, but the legacy main index is still
               // deleted at the end.
               if(oldKeys != null && oldKeys.size() > 0) {
                  keys.addAll(oldKeys);
                  int keyCount = keys.size();

                  for(int keyIndex = 0; keyIndex < keyCount; ++keyIndex) {
                     String key = (String)keys.get(keyIndex);
                     ArrayList blockIds = store.readBlockList(key);
                     // A key without a legacy list keeps its index files as they are: nothing is
                     // written for it and nothing is deleted.
                     if(blockIds == null) {
                        ViewBindings.log(4, "No old file to replace");
                     } else {
                        int blockCount = blockIds.size();

                        for(int blockIndex = 0; blockIndex < blockCount; ++blockIndex) {
                           String blockId = (String)blockIds.get(blockIndex);
                           ExternalMediaActions.prepareLog();
                           Objects.toString(ViewUtils.appContext.getFileStreamPath(".flurrydatasenderblock." + blockId));
                           File blockFile = ViewUtils.appContext.getFileStreamPath(".flurrydatasenderblock." + blockId);
                           byte[] data = null;
                           // A legacy block holds an unsigned 16-bit length, that many bytes, and
                           // then a trailing short that is read and discarded. A length of 3 reads
                           // 3 bytes. A zero length, a missing file or a read error leaves data
                           // null.
                           if(blockFile.exists()) {
                              DataInputStream stream = null;
                              try {
                                 stream = new DataInputStream(new FileInputStream(blockFile));
                                 int length = stream.readUnsignedShort();
                                 if(length != 0) {
                                    data = new byte[length];
                                    stream.readFully(data);
                                    stream.readUnsignedShort();
                                 }
                              } catch (Throwable e) {
                                 // A read error is swallowed, and the finally block still closes
                                 // the stream.
                                 Log.getStackTraceString(e);
                              } finally {
                                 ExternalMediaActions.closeQuietly(stream);
                              }
                           }

                           // Blocks that yield no data are not rewritten, and their old files are
                           // kept.
                           if(data != null) {
                              ExternalMediaActions.prepareLog();
                              Objects.toString(ViewUtils.appContext.getFileStreamPath(".yflurrydatasenderblock." + blockId));
                              // The new file takes its name from the old blockId, but the
                              // SenderBlock stored in it carries a fresh random UUID as its id.
                              SenderBlock.openStorage(blockId).write(new SenderBlock(data));
                              ExternalMediaActions.prepareLog();
                              Objects.toString(ViewUtils.appContext.getFileStreamPath(".flurrydatasenderblock." + blockId));
                              // The old file is deleted only after the new write has returned.
                              File oldBlockFile = ViewUtils.appContext.getFileStreamPath(".flurrydatasenderblock." + blockId);
                              if(oldBlockFile.exists()) {
                                 oldBlockFile.delete();
                              }
                           }
                        }

                        // The new index lists every old block id, including ones that were not
                        // rewritten. Only after that is the key's legacy index deleted.
                        store.writeIndex(key, ".YFlurrySenderIndex.info.", blockIds);
                        TaggedHolder.deleteIndexFile(key);
                     }
                  }
               }

               TaggedHolder.deleteIndexFile(mainKey);
            } else {
               // This reads the newer main index for store.primary. If there is none, the log
               // message is written and the load is skipped, but the follow-up steps below still
               // run.
               List entries = (List)(new PrivacyHolder(ViewUtils.appContext.getFileStreamPath(TaggedHolder.indexFileName((String)store.primary)), mainKey, 1, new CodecAdapter(6))).read();
               if(entries == null) {
                  ViewBindings.log(4, "New main file also not found. returning..");
                  break load;
               }

               for(IndexEntry entry : (List<IndexEntry>)entries) {
                  keys.add(entry.name);
               }
            }

            int keyCount = keys.size();

            // Keys from either branch are read here under the store lock. A missing index counts
            // as an empty list, and only non-empty lists are put into the map, in key order.
            for(int keyIndex = 0; keyIndex < keyCount; ++keyIndex) {
               String key = (String)keys.get(keyIndex);
               List blockIds;
               synchronized(store) {
                  ExternalMediaActions.prepareLog();
                  Objects.toString(ViewUtils.appContext.getFileStreamPath(TaggedHolder.indexFileName(key)));
                  List entries = (List)(new PrivacyHolder(ViewUtils.appContext.getFileStreamPath(TaggedHolder.indexFileName(key)), ".YFlurrySenderIndex.info.", 1, new AsyncMapper(6))).read();
                  if(entries == null) {
                     blockIds = Collections.EMPTY_LIST;
                  } else {
                     ArrayList ids = new ArrayList();

                     for(IndexEntry entry : (List<IndexEntry>)entries) {
                        ids.add(entry.name);
                     }

                     blockIds = ids;
                  }
               }

               if(blockIds != null && !blockIds.isEmpty()) {
                  ((LinkedHashMap)store.secondary).put(key, blockIds);
               }
            }
         }

         // These follow-up steps run whether or not loading finished.
         session.post(new GetChannelFiltersContinuation(session, 2));
         ((UpdateListener)((CastStatusUseCase)((MultiTaskHandler)holder.first).statusUseCase).listener).onUpdate(null);
         ActionQueue queue = (Config)holder.second;
         String cacheDir = com.bumptech.glide.e_2.e();
         // listFiles returns null when the path is not a readable directory. In that case no
         // file-list task is queued.
         File[] files = new File(cacheDir).listFiles();
         if(files != null) {
            for(int index = 0; index < files.length; ++index) {
               if(files[index].isFile()) {
                  files[index].getName();
               } else if(files[index].isDirectory()) {
                  files[index].getName();
               }
            }
         }

         System.out.println();
         List fileList = files != null ? Arrays.asList(files) : null;
         queue.getClass();
         // When there are files, ActionTask 17 with the list is queued first. ActionTask 16 is
         // always queued after it.
         if(fileList != null && fileList.size() != 0) {
            queue.post(new ActionTask(17, queue, fileList));
         }

         queue.post(new ActionTask(16, queue, queue));
         // The ApiErrors calls wrap the startup tasks and the submission of items, in this order.
         ApiErrors.prepare();
         StartupTasks.run();
         ApiErrors.submit(this.items);
         ApiErrors.finish();
         return;
      }
      default: {
         // The loop returns normally only when every element is null, or when the list is empty.
         ArrayList items = this.items;
         int size = items.size();

         for(int index = 0; index < size; ++index) {
            if(items.get(index) != null) {
               throw new ClassCastException();
            }
         }

         return;
      }
      }
   }
}
