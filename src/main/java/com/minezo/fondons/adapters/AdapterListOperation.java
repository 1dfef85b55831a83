/*
 * Builds each row of a list of fundraising operations, filling a row layout with the association,
 * the beneficiary's initials and photo, the label, the amounts, a progress bar and the deadline.
 * Rows are recycled through a holder kept in the view's tag. A row whose collected amount has
 * reached its target is disabled and shown in italics. The three-dots icon opens a popup menu that
 * either toggles the operation in the local favourites database or shares its label through a send
 * intent. The shared field itemListOperation is overwritten on every bind, so each row captures
 * its own operation for later menu clicks.
 */
package com.minezo.fondons.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.minezo.fondons.R;
import com.minezo.fondons.models.ItemListOperation;
import com.minezo.fondons.utilities.DatabaseHandler;
import com.minezo.fondons.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterListOperation extends ArrayAdapter<ItemListOperation> {

    private Activity activity;
    private int row;
    /**
     * Same list the parent ArrayAdapter was given, so getView reads the items the adapter counts.
     */
    private List<ItemListOperation> arrayItemListOperation;
    /**
     * Separate list filled with the items present when the adapter was built; later changes to the
     * passed list do not show up here.
     */
    private ArrayList<ItemListOperation> arrayListItemListOperation;
    DatabaseHandler databaseHandler;
    /**
     * Holds whichever operation was bound last, not the one tied to a given row.
     */
    ItemListOperation itemListOperation;

    public AdapterListOperation(Activity act, int resource, List<ItemListOperation> arrayList) {
        super(act, resource, arrayList);
        activity = act;
        row = resource;
        arrayItemListOperation = arrayList;
        // Copies the item references at construction time.
        arrayListItemListOperation = new ArrayList<ItemListOperation>();
        arrayListItemListOperation.addAll(arrayItemListOperation);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so a new layout is inflated
        // only when none is passed in.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Same as position < size; when it fails, the view comes back without any of its fields
        // set.
        if (arrayItemListOperation != null && (position + 1) <= arrayItemListOperation.size()) {
            itemListOperation = arrayItemListOperation.get(position);
            // Operation shown on this row, used when its popup menu is clicked
            final ItemListOperation clickedOperation = itemListOperation;
            // Widgets are looked up again on every bind, including for recycled views.
            holder.association = view.findViewById(R.id.row_association);
            holder.description = view.findViewById(R.id.row_description);
            holder.logo = view.findViewById(R.id.row_logo);
            holder.montantfixe = view.findViewById(R.id.montant_fixe);
            holder.montantreel = view.findViewById(R.id.montant_reel);
            holder.progressBar = view.findViewById(R.id.progressbar_details);
            holder.pourcentagemontant = view.findViewById(R.id.pourcentage_montant);
            holder.nombenificiaire = view.findViewById(R.id.row_nom_benificiaire);
            holder.dots = view.findViewById(R.id.image_plus);
            holder.datelimiteoperation = view.findViewById(R.id.row_date_limite_operation);

            // The regular font is reapplied on every bind, so a recycled view that was set to
            // italic gets it back unless the completed branch runs again.
            Typeface font = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/NotoSans-Regular.ttf");
            holder.association.setTypeface(font);
            holder.description.setTypeface(font);

            // Completed operations, e.g. real 60 against fixed 60, take this branch.
            if (itemListOperation.getMontantReelOperation() >= itemListOperation.getMontantFixeOperation()) {
                //On désactive la ligne et on l'affiche en italique
                view.setEnabled(false);
                view.setOnClickListener(null);  // Pour annuler les clics sur la ligne
                // Passing null with ITALIC replaces the asset font with the system italic face.
                holder.association.setTypeface(null, Typeface.ITALIC);
                holder.description.setTypeface(null, Typeface.ITALIC);
                Log.i("adaptateurListOperation", itemListOperation.getMontantReelOperation() + ">=" + itemListOperation.getMontantFixeOperation());
            } else {
                // Une vue recyclée d'une ligne désactivée redevient active et laisse la liste gérer le clic
                view.setEnabled(true);
                view.setClickable(false);
            }

            holder.association.setText(itemListOperation.getNomAssociation());
            // Both names must be non-empty, because substring(0, 1) on an empty string throws;
            // e.g. first name "Ana" and last name "Bo" give "A.B - ".
            if(!(itemListOperation.getPrenomBenificiaire().isEmpty()) && !(itemListOperation.getNomBenificiaire().isEmpty()))
                holder.nombenificiaire.setText(itemListOperation.getPrenomBenificiaire().substring(0, 1) + "." + itemListOperation.getNomBenificiaire().substring(0, 1) + " - ");
            else
                holder.nombenificiaire.setText("");
            // Utils.ellipsize receives 30 as its length argument to shorten long labels.
            holder.description.setText(Utils.ellipsize(itemListOperation.getLibelleOperation(), 30));
            // Percentage of the target already collected, truncated by the int cast; e.g. real
            // 45.0 against fixed 60.0 gives 0.75, so the progress is 75.
            holder.progressBar.setProgress((int) (100 * (itemListOperation.getMontantReelOperation() / itemListOperation.getMontantFixeOperation())));
            holder.progressBar.setMax(100);
            holder.montantfixe.setText(String.valueOf(Utils.round(itemListOperation.getMontantFixeOperation(), 2)) + " EUR");
            holder.montantreel.setText(String.valueOf(Utils.round(itemListOperation.getMontantReelOperation(), 2)) + " EUR");
            // Same formula as the progress bar, so the label and the bar match; e.g. 75 becomes
            // "75%".
            holder.pourcentagemontant.setText((int) (100 * (itemListOperation.getMontantReelOperation() / itemListOperation.getMontantFixeOperation())) + "%");
            // The value from Utils.differenceDate for the deadline is shown as plain text.
            holder.datelimiteoperation.setText(String.valueOf(Utils.differenceDate(itemListOperation.getDateLimiteOperation())));
            Log.i("adaptateurListOperation", "Progress: " + (int) (100 * (itemListOperation.getMontantReelOperation() / itemListOperation.getMontantFixeOperation())));

            // Builds the image path by appending the beneficiary's photo name to a fixed profile
            // address; the avatar drawable is shown while the image loads.
            Picasso.with(getContext()).load("http://donations.example/donation/profil/" + itemListOperation.getPhotoBenificiaire())
                    .placeholder(R.drawable.avatar)
                    .into(holder.logo);

            // Replaced on every bind, so a recycled view's menu acts on its current row.
            holder.dots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                        case R.id.image_plus:
                            PopupMenu popup = new PopupMenu(getContext(), v);
                            //Inflating the Popup using xml file
                            popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
                            popup.show();
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Restores the row's own operation into the shared field
                                    // before acting on it.
                                    itemListOperation = clickedOperation;
                                    switch (item.getItemId()) {
                                        case R.id.action_favourite:
                                            // A new database handler is created on each favourite
                                            // click.
                                            databaseHandler = new DatabaseHandler(getContext());
                                            if (itemListOperation != null) {
                                                // No favourite row for this operation id means it is
                                                // not saved yet, so the click adds it; otherwise the
                                                // click removes it, making the menu entry a toggle.
                                                if (databaseHandler.getFavRow(itemListOperation.getIdOperation()).isEmpty()) {

                                                    // Saves a new ItemListOperation built from every
                                                    // field of the row's operation.
                                                    databaseHandler.AddtoFavorite(new ItemListOperation(itemListOperation.getIdBenificiaire(), itemListOperation.getNomBenificiaire(),
                                                            itemListOperation.getPrenomBenificiaire(), itemListOperation.getDateNaissanceBenificiaire(), itemListOperation.getAdresseBenificiaire(),
                                                            itemListOperation.getVilleBenificiaire(), itemListOperation.getCinBenificiaire(), itemListOperation.getDescriptifBenificiaire(),
                                                            itemListOperation.getCategorieBenificiaire(), itemListOperation.getTelephoneBenificiaire(), itemListOperation.getTuteurBenificiaire(),
                                                            itemListOperation.getCinTuteurBenificiaire(), itemListOperation.getIdAssociation(),
                                                            itemListOperation.getActiviteAssociation(), itemListOperation.getAdresseAssociation(), itemListOperation.getFacebookAssociation(),
                                                            itemListOperation.getLogoAssociation(), itemListOperation.getMailAssociation(), itemListOperation.getNomAssociation(),
                                                            itemListOperation.getSiteWebAssociation(), itemListOperation.getTelephoneAssociation(), itemListOperation.getVilleAssociation(),
                                                            itemListOperation.getIdOperation(), itemListOperation.getCodeOperation(), itemListOperation.getNumOperation(), itemListOperation.getDateLimiteOperation(),
                                                            itemListOperation.getDateOperation(), itemListOperation.getEtatOperation(), itemListOperation.getLibelleOperation(), itemListOperation.getMontantFixeOperation(),
                                                            itemListOperation.getMontantReelOperation(), itemListOperation.getNombreSmsOperation(), itemListOperation.getPhotoBenificiaire()));
                                                    Toast.makeText(getContext(), getContext().getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    databaseHandler.RemoveFav(itemListOperation);
                                                    Toast.makeText(getContext(), getContext().getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                            break;
                                        case R.id.action_share:
                                            if (itemListOperation != null) {
                                                Intent sendIntent = new Intent();
                                                sendIntent.setAction(Intent.ACTION_SEND);
                                                // The shared text holds the operation label followed
                                                // by a store page address built from this app's
                                                // package name.
                                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Je souhaite partager avec vous ce don:\n" + itemListOperation.getLibelleOperation() + "\nVous pouvez télécharger cette application sur PlayStore https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                                                sendIntent.setType("text/plain");
                                                // Started from the adapter's context, which is the
                                                // activity passed to the constructor.
                                                getContext().startActivity(sendIntent);
                                            }
                                            break;
                                    }
                                    // Returning true marks every menu click as handled, including
                                    // items that match no case.
                                    return true;
                                }
                            });
                            break;
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holds the row's widgets; it is attached to the view with setTag and read back through getTag
     * when the view is recycled.
     */
    public class ViewHolder {
        public TextView association, description, montantfixe, montantreel, pourcentagemontant, nombenificiaire, datelimiteoperation;
        public ImageView logo, dots;
        public ProgressBar progressBar;
    }

}
