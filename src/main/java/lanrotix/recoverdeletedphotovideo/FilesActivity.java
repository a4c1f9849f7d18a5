/*
 * Shows a grid of files for one entry chosen on the previous screen and lets the user tap cells to
 * toggle them in a shared selection list. The entry index arrives as the "position" extra, is kept
 * across recreation through the saved state, and goes both to the grid adapter and to
 * RestoreToGallery. Pressing restore hands the selected grid indices to that task, and going back
 * always reopens RecoveredFoldersActivity.
 */
package lanrotix.recoverdeletedphotovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

public class FilesActivity extends Activity implements View.OnClickListener {
    private ImageView ivRestore ;
    GridView gvRestoreImage ;
    int position;
    private ImageView llBackImages;
    /**
     * Grid indices of the selected cells; because it is static, onCreate replaces it with an empty
     * list on every creation, so no earlier selection carries over.
     */
    static ArrayList<Integer> selectedImagePosition;
    Boolean activateRate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files);
        selectedImagePosition = new ArrayList<>();

        bindView();
        gvRestoreImage.setAdapter(new ImagesActivityItemAdapter(this, position));


        gvRestoreImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int itemPosition, long id) {
                // Toggle selection of the tapped item
                if (selectedImagePosition.contains(itemPosition)) {
                    // Removal goes through indexOf because remove(itemPosition) with an int would
                    // remove by index, not by value; for the list [5, 2], tapping cell 5 gives
                    // index 0 and removes the 5, whereas remove(5) would treat 5 as an index.
                    selectedImagePosition.remove(selectedImagePosition.indexOf(itemPosition));
                    view.setBackgroundResource(R.drawable.gridviewitem);
                } else {
                    selectedImagePosition.add(itemPosition);
                    view.setBackgroundResource(R.drawable.gridviewitemselected);
                }
            }
        });



        // A fresh launch reads the extra and falls back to -1 when the intent has no extras; a
        // recreated activity reads the value written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                position = -1;
            } else {
                position = extras.getInt("position");
            }
        } else {
            position= (Integer) savedInstanceState.getSerializable("position");
        }

        // Set again with the resolved index, since the first adapter was built while position
        // still held its default of 0.
        gvRestoreImage.setAdapter(new ImagesActivityItemAdapter(this, position));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    private void bindView(){
        gvRestoreImage = findViewById(R.id.gvRestoreImage);

        ivRestore = findViewById(R.id.ivRestore);
        ivRestore.setOnClickListener(this);

        llBackImages=findViewById(R.id.llBackImages);
        llBackImages.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.ivRestore:

                // A restore needs at least one selected cell; with an empty list only a toast is
                // shown.
                if(selectedImagePosition.isEmpty()){
                    Toast.makeText(getBaseContext(),
                            "Please select files to restore !", Toast.LENGTH_LONG).show();
                    return;

                }

                MSharedPreferencesManager.setDefaults("ActivateRate",true,getBaseContext());

                new RestoreToGallery(getBaseContext(),position,selectedImagePosition,FilesActivity.this).execute();

                break;




            case R.id.llBackImages:
                onBackPressed();
                break;


        }
    }
    @Override
    public void onBackPressed() {
        // The base call finishes this screen, and the folders screen is then started explicitly
        // instead of relying on the back stack.
        super.onBackPressed();
        Intent i = new Intent(this, RecoveredFoldersActivity.class);
        startActivity(i);
        finish();
    }
}
