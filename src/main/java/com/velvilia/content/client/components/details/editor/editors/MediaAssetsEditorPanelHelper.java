package com.velvilia.content.client.components.details.editor.editors;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.details.editor.serverfile.ServerFilesDialog;
import com.velvilia.content.client.components.details.editor.serverfile.ServerFilesDialogClosedNotify;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.ServerConfig;
import com.velvilia.content.shared.config.ServerVolume;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaObject;
import com.velvilia.content.shared.serverfiles.ServerFile;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ButtonItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.LinkedHashMap;
import com.velvilia.content.client.utils.ValueMapUtils;

/**
 * Builds the form for picking a server volume and a file on it. The chosen file comes back through
 * onServerFilesDialogClosed.
 */
public class MediaAssetsEditorPanelHelper implements ServerFilesDialogClosedNotify
{
	/**
	 * Dynamic form holding the selected server volume
	 */
	private DynamicForm serverVolumeForm;

	/**
	 * The file server volume chosen for the media asset
	 */
	private SelectItem serverVolume;

	/**
	 * Text field containing the file's name
	 */
	private TextItem fileName;

	/**
	 * A button for selecting file to upload
	 */
	private ButtonItem selectFile;

	/**
	 * Dynamic form containing the file path
	 */
	private DynamicForm filePathForm;

	/**
	 * Dynamic form containing the file url
	 */
	private DynamicForm fileUrlForm;

	/**
	 * The file path
	 */
	private TextItem filePath;

	/**
	 * Text field holding the file url
	 */
	private TextItem fileUrl;

	/**
	 * Holds the file details
	 */
	private HLayout fileLayout;

	/**
	 * Reference to the selected server volume
	 */
	private ServerVolume volume;

	/**
	 * Maps each loaded volume to its display name. The select item holds a string-keyed copy, and
	 * keyOf maps the selection back to the volume. It stays null until the server configuration
	 * loads.
	 */
	private LinkedHashMap<ServerVolume, String> volumesMap;

	/**
	 * Each create method assigns a field that setMembers reads below, so all of them must run
	 * first. createServerVolume also starts the asynchronous volume load.
	 */
	public VLayout createMediaAssetFields(MediaAsset mediaAsset)
	{
		// The following object is the result
		VLayout result = new VLayout();
		result.setMembersMargin(20);
		result.setMargin(10);
		result.setHeight(100);

		// Create server volumes field
		createServerVolume();

		// Create file name field
		createFileName(mediaAsset);

		// Create file path field
		createFilePath(mediaAsset);

		// Create file url field
		createFileUrl(mediaAsset);

		// Assign the members with the components generated above
		result.setMembers(new Canvas[] { serverVolumeForm, fileLayout, filePathForm, fileUrlForm });

		return result;
	}

	private void createFilePath(MediaAsset mediaAsset)
	{
		// Create the dynamic form container
		filePathForm = new DynamicForm();
		filePathForm.setNumCols(2);
		filePathForm.setColWidths(new Object[] { "200", "*" });
		filePathForm.setWidth("100%");

		// Create text item that holds the file path
		filePath = CustomTextItem.createTextItem("filePath", Services.getTranslations().mediaObjectPath());
		filePath.setWidth("*");
		filePath.setDisabled(true);
		// Only the first media object is used to prefill the field. A null or empty list leaves it
		// blank.
		if (mediaAsset != null && mediaAsset.getMediaObjects() != null && !mediaAsset.getMediaObjects().isEmpty())
		{
			MediaObject mediaObj = mediaAsset.getMediaObjects().get(0);
			String filePathStr = mediaObj.getPath();
			filePath.setValue(filePathStr);
		}

		// Set the items for the file path form
		filePathForm.setItems(new FormItem[] { filePath });
		filePathForm.setTitleSuffix("");
	}

	private void createFileUrl(MediaAsset mediaAsset)
	{
		// Create the dynamic form container
		fileUrlForm = new DynamicForm();
		fileUrlForm.setNumCols(2);
		fileUrlForm.setColWidths(new Object[] { "200", "*" });
		fileUrlForm.setWidth("100%");

		// Create text item that holds the file url
		fileUrl = new TextItem("fileUrl", Services.getTranslations().mediaObjectUrl());
		fileUrl.setWidth("*");
		if (mediaAsset != null && mediaAsset.getMediaObjects() != null && !mediaAsset.getMediaObjects().isEmpty())
		{
			MediaObject mediaObj = mediaAsset.getMediaObjects().get(0);
			String fileUrlStr = mediaObj.getUrl();
			fileUrl.setValue(fileUrlStr);
		}

		// Set the items for the file url form
		fileUrlForm.setItems(new FormItem[] { fileUrl });
		fileUrlForm.setTitleSuffix("");
	}

	private void createFileName(MediaAsset mediaAsset)
	{
		// Create the dynamic form container
		DynamicForm fileNameForm = new DynamicForm();
		fileNameForm.setNumCols(2);
		fileNameForm.setColWidths(new Object[] { "200", "*" });
		fileNameForm.setWidth("100%");

		// Create text item that holds the file name
		fileName = CustomTextItem.createTextItem("fileName", Services.getTranslations().mediaObjectFileName());
		fileName.setWidth("*");
		fileName.setDisabled(true);
		if (mediaAsset != null && mediaAsset.getMediaObjects() != null && !mediaAsset.getMediaObjects().isEmpty())
		{
			MediaObject mediaObj = mediaAsset.getMediaObjects().get(0);
			String fileNameStr = mediaObj.getFilename();
			fileName.setValue(fileNameStr);
		}

		// Set the items for the file name form
		fileNameForm.setItems(new FormItem[] { fileName });
		fileNameForm.setTitleSuffix("");

		// Create a container form for the select file button so it won't be stretched to 100% width and make the button stretched
		DynamicForm selectFileButtonForm = new DynamicForm();
		selectFileButtonForm.setNumCols(1);
		selectFileButtonForm.setWidth("80");

		// Create the select file button
		selectFile = new ButtonItem("selectFileButton", Services.getTranslations().upload());
		selectFile.setBaseStyle("customTextButton");
		selectFile.setWidth("*");
		// The button stays disabled until a volume is resolved, because onSelectFileClick
		// dereferences volume without a null check.
		selectFile.setDisabled(true);
		selectFile.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				onSelectFileClick();
			}
		});
		selectFileButtonForm.setItems(new FormItem[] { selectFile });
		selectFileButtonForm.setTitleSuffix("");

		// Create a layout to hold the file name and select file button
		fileLayout = new HLayout();
		fileLayout.setWidth100();
		fileLayout.setHeight(25);
		fileLayout.setMembers(new Canvas[] { fileNameForm, selectFileButtonForm });
	}

	/**
	 * Requires a non-null volume, which the disabled state of selectFile ensures.
	 */
	private void onSelectFileClick()
	{
		// Open the file server dialog with the selected server volume path
		// Get The path from the server volume selected
		String path = volume.getPath();

		// Create the ServerFilesDialog
		ServerFilesDialog serverFileDialog = new ServerFilesDialog(path, this);

		// Show the dialog
		serverFileDialog.show();
	}

	private void createServerVolume()
	{
		// Create the dynamic form container
		serverVolumeForm = new DynamicForm();
		serverVolumeForm.setNumCols(2);
		serverVolumeForm.setColWidths(new Object[] { "200", "*" });
		serverVolumeForm.setWidth("100%");

		// Create server volume field and set it's listener
		serverVolume = new SelectItem("serverVolume", Services.getTranslations().serverVolume());
		serverVolume.setWidth("*");
		serverVolume.addChangedHandler(new ChangedHandler()
		{
			@Override
			public void onChanged(ChangedEvent event)
			{
				onServerVolumeChanged();
			}
		});

		// Set the items for the server volume form
		serverVolumeForm.setItems(new FormItem[] { serverVolume });
		serverVolumeForm.setTitleSuffix("");

		// Load the server volumes from the server configuration
		loadServerVolumes();
	}

	private void onServerVolumeChanged()
	{
		// Enable the selectFile, fileName and filePath fields
		volume = ValueMapUtils.keyOf(volumesMap, serverVolume.getValue());
		// A null volume disables the button and both fields again.
		boolean disabled = (volume == null);
		selectFile.setDisabled(disabled);
		fileName.setDisabled(disabled);
		filePath.setDisabled(disabled);
		// The fields are enabled but marked read-only, so their values come only from the server
		// files dialog.
		fileName.setAttribute("readOnly", true);
		filePath.setAttribute("readOnly", true);
	}

	private void loadServerVolumes()
	{
		Services.SERVICE.getServerConfig(new AsyncCallback<ServerConfig>()
		{
			@Override
			public void onSuccess(ServerConfig result)
			{
				onServerConfigsLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught)
			{
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void onServerConfigsLoaded(ServerConfig result)
	{
		// The value map is emptied first, so a null config or a null volume list leaves the select
		// empty and keeps the previous volumesMap.
		serverVolume.setValueMap(new LinkedHashMap<>());
		if (result != null && result.getServerVolumes() != null)
		{
			LinkedHashMap<ServerVolume, String> valueMap = new LinkedHashMap<>();
			// LinkedHashMap keeps the server order. Volumes that are equal by equals/hashCode
			// collapse into one entry.
			for (ServerVolume volume : result.getServerVolumes())
				valueMap.put(volume, volume.getName());

			volumesMap = valueMap;
			serverVolume.setValueMap(ValueMapUtils.withStringKeys(valueMap));
		}
	}

	public String getFileName()
	{
		return fileName.getValueAsString();
	}

	public String getFilePath()
	{
		return filePath.getValueAsString();
	}

	public String getImageUrl()
	{
		return fileUrl.getValueAsString();
	}

	/**
	 * A null server file clears both the name and the path to "".
	 */
	@Override
	public void onServerFilesDialogClosed(ServerFile serverFile)
	{
		// Assign the values yielded to the relevant fields
		String fileName = "";
		String filePath = "";
		if (serverFile != null)
		{
			fileName = serverFile.getFileName();
			filePath = serverFile.getFilePath();
		}
		this.fileName.setValue(fileName);
		this.filePath.setValue(filePath);
	}

}
