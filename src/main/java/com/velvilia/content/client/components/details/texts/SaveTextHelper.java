/*
 * Builds a Text from form values, or changes the one held by an existing TextModel, and sends it
 * to the server as a one-element list. When the save succeeds, a TextSavedEvent carrying the text,
 * the operation and the event identifier is fired on the shared event bus. When it fails, an error
 * window is shown and all masks are hidden. Grids such as TextGrid react to that event only when
 * its identifier matches theirs. createNewText is public, so it can also build a text without
 * saving it.
 */
package com.velvilia.content.client.components.details.texts;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.texts.events.TextSavedEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.List;

public class SaveTextHelper
{
	/**
	 * Inserts a new text or updates the text of the given model and saves it.
	 */
	public static void insertUpdateText(Bucket loadedBucket, String bucketId, String entityBucketId,
			String text, String entityType, String textId, int sequence, String language,
			String country, String assortment, String well, ConstantsLib.Operation operation,
			String eventIdentifier, TextModel oldTextModel, String entityLabel)
	{
		Text textObject;

		// Only EDIT reuses the old model's Text, and only then is oldTextModel read, so it must be
		// non-null in that case. Any other operation builds a fresh text.
		if(operation == ConstantsLib.Operation.EDIT)
		{
			textObject = oldTextModel.getTextObject();
			textObject.setSequence(sequence);
			textObject.setText(text);
			Context context = textObject.getContext();
			// An existing text may have no context. In that case language, country, assortment and
			// well from the form are dropped silently, while sequence and text are still applied.
			if(context != null)
			{
    			context.setAssortmentName(assortment);
    			context.setWellName(well);
    			context.setCountry(country);
    			context.setLanguage(language);
			}
		}
		else
		{
    		// Template, group identifier and timestamp are passed as empty strings for a text
    		// built here.
    		textObject = createNewText(loadedBucket, bucketId, text, entityType, textId, 
    				language, country, assortment, well, entityBucketId, sequence, "", "", "",
    				entityLabel);
		}
		// Overrides the true that createNewText sets. Any operation other than INSERT sends the
		// text as not new, even when it was just built in the else branch.
		textObject.setNew(operation == ConstantsLib.Operation.INSERT);
		
		List<Text> textList = new ArrayList<Text>();
		textList.add(textObject);

		saveText(textObject, textList, operation, eventIdentifier);
	}

	private static void saveText(final Text text, List<Text> textList, final ConstantsLib.Operation operation, 
			final String eventIdentifier)
	{
		// The server returns nothing. The callback therefore publishes the client-side object as
		// it was sent, not a server copy.
		Services.SERVICE.saveTexts2(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), textList,
				new AsyncCallback<Void>()
				{
					@Override
					public void onSuccess(Void result)
					{
						onTextSaved(text, operation, eventIdentifier);
					}

					@Override
					public void onFailure(Throwable caught)
					{
						// Masks are hidden only on failure; the success path leaves them to
						// whoever handles TextSavedEvent.
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}
	
	private static void onTextSaved(Text text, ConstantsLib.Operation operation, 
			String eventIdentifier)
	{
		Services.getEventBus().fireEvent(new TextSavedEvent(text, operation, eventIdentifier));
	}

	/**
	 * Always returns a text marked new with a freshly created Context holding assortment, well,
	 * language and country. The entityType argument is stored as the entity identifier.
	 */
	public static Text createNewText(Bucket bucket, String bucketId, String text, String entityType,
			String textId, String language, String country, String assortment, String well, 
			String bucketEntityId, int sequence, String template, String groupIdentifier, 
			String timestamp, String entityLabel)
	{
		Text textObject;
		textObject = new Text();
		textObject.setIdentifier(textId);
		textObject.setBucket(bucket);
		textObject.setNew(true);
		textObject.setBucketId(bucketId);
		textObject.setBucketEntityId(bucketEntityId);
		textObject.setText(text);
		textObject.setEntityIdentifier(entityType);
		Context ctx = new Context();
		ctx.setAssortmentName(assortment);
		ctx.setWellName(well);
		ctx.setLanguage(language);
		ctx.setCountry(country);
		textObject.setContext(ctx);
		textObject.setSequence(sequence);
		textObject.setTemplate(template);
		textObject.setGroupIdentifier(groupIdentifier);
		textObject.setTimestamp(timestamp);
		textObject.setEntityLabel(entityLabel);
		return textObject;
	}
}
