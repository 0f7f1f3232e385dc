package de.milavel.modul_gl_texturen;

/**
 * A texture with the file name that Ressourcen_Manager finds it by; textur is null when the file
 * could not be read.
 */
public class TexturWrapper {

	public Texture textur = null;
	public String textur_name = null;

	public TexturWrapper(Texture textur, String textur_name){
		this.textur = textur;
		this.textur_name = textur_name;
	}

	public boolean If_Texture(String name){
		return textur_name.equals(name);
	}

	public void Bind(){
		if (textur != null) textur.bind();
	}

	public void Dispose(){
		if (textur != null) textur.dispose();
	}
}
