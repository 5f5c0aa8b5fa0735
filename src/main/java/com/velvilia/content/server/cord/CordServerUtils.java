package com.velvilia.content.server.cord;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/** Utils for converting client cords into server cords. */
public class CordServerUtils {

  /**
   * Convert client cords to server side cords.
   * 
   * @param sessionId - id of the session of the user.
   * @param model - name of the model.
   * @param cords - cords to be converted.
   * @param parentBucket - bucket containing the cords.
   * @return - list of converted server cords.
   */
  public static List<com.velvilia.pubserver.plugin.entitydata.Cord> toServerCords(String sessionId,
      String model, List<Cord> cords, Bucket parentBucket) throws EntityManagerException {
    // The result is a new list, and its order follows the input cords, one server cord per client
    // cord.
    List<com.velvilia.pubserver.plugin.entitydata.Cord> result =
        new ArrayList<com.velvilia.pubserver.plugin.entitydata.Cord>();

    // A null cord list yields an empty list rather than null.
    if (null != cords) {
      for (Cord cord : cords) {
        com.velvilia.pubserver.plugin.entitydata.Cord serverCord =
            createServerCord(sessionId, model, cord, parentBucket);
        result.add(serverCord);
      }
    }
    return result;
  }

  /**
   * Create a server cord out of a client cord. If a server cord with the same identifier already
   * exists for the parent bucket, it is reused. If a server cord for the client cord does not
   * exist yet, then create a new cord.
   * 
   * @param sessionId - id of the session of the user.
   * @param model - name of the model.
   * @param cord - the cord that should be converted into a server cord.
   * @param parentBucket - the parent bucket which contains the cord.
   * @return - server side cord out of the client cord.
   * @throws EntityManagerException
   */
  public static com.velvilia.pubserver.plugin.entitydata.Cord createServerCord(String sessionId,
      String model, Cord cord, Bucket parentBucket) throws EntityManagerException {
    com.velvilia.pubserver.plugin.entitydata.Cord result =
        getServerCord(sessionId, model, cord, parentBucket);
    // Creation fields are set only for a new cord. A reused server cord keeps its stored
    // identifier, creator and creation date.
    if (result == null) {
      result = new com.velvilia.pubserver.plugin.entitydata.Cord();
      result.setIdentifier(UUID.randomUUID().toString());
      result.setCreatedBy(cord.getCreatedBy());
      result.setCreatedOn(cord.getCreatedOn());
      result.setEntityCordId(cord.getEntityIdentifier());
    }

    // These fields are overwritten from the client cord whether the server cord was found or newly
    // created.
    result.setContext(ContextUtils.convertToServerContext(cord.getContext()));
    result.setGroupIdentifier(cord.getGroupIdentifier());
    result.setSequence(cord.getSequence());
    result.setTemplate(cord.getTemplate());
    result.setLabel(cord.getLabel());

    // The bucket is resolved on the server by identifier. If it cannot be found, a reused cord
    // keeps its previous content bucket.
    if (cord.getContentBucket() != null) {
      com.velvilia.pubserver.plugin.entitydata.Bucket contentBucket =
          getBucket(sessionId, model, cord.getContentBucket());
      if (contentBucket != null) {
        result.setContentBucket(contentBucket);
      }
    }

    if (cord.getDestinationBucket() != null) {
      com.velvilia.pubserver.plugin.entitydata.Bucket destBucket =
          getBucket(sessionId, model, cord.getDestinationBucket());
      // The destination identifier and object are set together, or neither is set.
      if (destBucket != null) {
        result.setDestinationBucketId(destBucket.getIdentifier());
        result.setDestinationBucket(destBucket);
      }

    }

    result.setSourceBucketId(cord.getSourceBucketId());
    // The editor is taken from the session, not from the client cord.
    String user = ServiceLocator.getFacadeLocal().getUser(sessionId);
    result.setUpdatedBy(user);
    result.setUpdatedOn(new java.util.Date());
    return result;
  }

  public static List<com.velvilia.pubserver.plugin.entitydata.Cord> createServerCordsFromLocalBuckets(
      com.velvilia.pubserver.plugin.entitydata.Bucket parentBucket, List<Bucket> bucketsToBeCorded,
      String cordEntityIdentifier) {

    List<com.velvilia.pubserver.plugin.entitydata.Cord> result =
        new ArrayList<com.velvilia.pubserver.plugin.entitydata.Cord>();
    // One timestamp is shared so that every cord in the batch gets the same creation and update
    // time. The bucket list must not be null.
    Date date = new Date();
    for (Bucket bucket : bucketsToBeCorded) {
      com.velvilia.pubserver.plugin.entitydata.Cord cord =
          createServerCord(parentBucket, date, bucket, cordEntityIdentifier);
      result.add(cord);
    }
    return result;
  }

  /**
   * Builds a new cord from the parent bucket to a local bucket. The cord always gets a fresh
   * identifier and never has a content bucket.
   */
  private static com.velvilia.pubserver.plugin.entitydata.Cord createServerCord(
      com.velvilia.pubserver.plugin.entitydata.Bucket parentBucket, Date date, Bucket bucket,
      String cordEntityIdentifier) {
    com.velvilia.pubserver.plugin.entitydata.Cord cord =
        new com.velvilia.pubserver.plugin.entitydata.Cord();
    com.velvilia.pubserver.plugin.entitydata.Bucket serverBucket =
        ServerBucketUtils.toServerBucket(bucket);
    cord.setContentBucket(null);
    cord.setCreatedBy(parentBucket.getCreatedBy());
    cord.setCreatedOn(date);
    cord.setEntityIdentifier(cordEntityIdentifier);

    // the destination bucket is attached with an empty identifier, then the identifier is restored
    String bucketId = serverBucket.getIdentifier();
    serverBucket.setIdentifier("");
    cord.setDestinationBucket(serverBucket);
    serverBucket.setIdentifier(bucketId);

    cord.setDestinationLabel(serverBucket.getLabel());
    cord.setGroupIdentifier(serverBucket.getGroupIdentifier());
    cord.setIdentifier(GUID.get());
    cord.setLabel(serverBucket.getLabel());
    cord.setOrigin(serverBucket.getOrigin());
    cord.setSequence(serverBucket.getSequence());
    cord.setSourceBucket(parentBucket);
    cord.setSourceBucketId(parentBucket.getIdentifier());
    cord.setSourceLabel(parentBucket.getLabel());
    cord.setTemplate(serverBucket.getTemplate());
    cord.setTimestamp(serverBucket.getTimestamp());
    cord.setUpdatedBy(serverBucket.getUpdatedBy());
    cord.setUpdatedOn(date);
    cord.setVersion(serverBucket.getVersion());
    return cord;
  }

  private static com.velvilia.pubserver.plugin.entitydata.Bucket getBucket(String sessionId,
      String model, Bucket contentBucket) throws EntityManagerException {
    com.velvilia.pubserver.plugin.entitydata.Bucket bucket =
        ServerBucketUtils.getBucket(sessionId, model, contentBucket.getIdentifier(),
            contentBucket.getEntityIdentifier());
    return bucket;
  }

  /**
   * Each call fetches every cord of the parent bucket, so converting n cords runs n lookups. A
   * client cord with a null identifier never matches here, and a new server cord is then created
   * for it.
   */
  private static com.velvilia.pubserver.plugin.entitydata.Cord getServerCord(String sessionId,
      String model, Cord cord, Bucket parentBucket) throws EntityManagerException {
    com.velvilia.pubserver.plugin.entitydata.Cord result = null;
    List<com.velvilia.pubserver.plugin.entitydata.Cord> cords =
        ServiceLocator.getCordsLocal().getEntityCordsOfBuckets(sessionId, model,
            parentBucket.getIdentifier(), parentBucket.getEntityIdentifier(), null);
    if (cords != null) {
      for (com.velvilia.pubserver.plugin.entitydata.Cord serverCord : cords) {
        if (serverCord.getIdentifier().equals(cord.getIdentifier())) {
          result = serverCord;
          break;
        }
      }
    }
    return result;
  }
}
